/*
 * Lets each instance share one lazily created Library, forwarding every execute call to it with an
 * interned key, and builds its namespace string from several key sources.
 */
package jsbridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

public class LibraryBridge extends JSLibrary {
  // Shared by all instances; created by the first constructor call
  private static Library library = null;
  public static final String decodedPrefix = StringDecoder.decodeWithTwoKeys("",
		(char) (SharedKeySource.sharedKey() ^ 0xed8cee44),
		(char) (FieldKeySource.fieldKey() ^ 0xcfc29de4));

  public LibraryBridge() {
		super();
		// Later instances keep the Library built by the first one.
		if (library != null) {
		  return;
		} 
  	library = LibraryFactory.createLibrary();
  }

  public String getNameSpace() {
		return StringDecoder.decodeWithThreeKeys("",
			(char) (SharedKeySource.sharedKey() ^ 0xed8cee4f),
			(char) (NamespaceKeySource.namespaceKey() ^ 0x3d043a6e),
			(char) (NamespaceSuffixKeySource.suffixKey() ^ 0x15966c62));
  }

  public final Object[] execute(String key,Object[] args){
		// Equal keys reach the library as one shared String instance.
		key = key.intern();
  	return library.execute(key,args);
  }
}
