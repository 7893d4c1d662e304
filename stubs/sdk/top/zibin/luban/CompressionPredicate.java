/*
 * Stand-in for Luban's CompressionPredicate: whether the image at path should be compressed.
 */
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
