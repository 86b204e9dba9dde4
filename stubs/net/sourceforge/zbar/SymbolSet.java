// Stand-in for ZBar's Android SDK (net.sourceforge.zbar): the symbols of one scan.
package net.sourceforge.zbar;

import java.util.ArrayList;

public class SymbolSet extends ArrayList<Symbol> {
}
