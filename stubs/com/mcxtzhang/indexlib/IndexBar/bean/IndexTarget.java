/* Stand-in for SuspensionIndexBar (not served): what a row gives the index bar to group it by. */
package com.mcxtzhang.indexlib.IndexBar.bean;

public interface IndexTarget {
    /** The title whose pinyin places the row. */
    String getIndexTarget();
}
