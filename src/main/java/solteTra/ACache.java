package solteTra;

/**
 * 文件缓存。JGApplication 只声明了 mACache 字段，没有调用任何成员。
 */
public class ACache {
}
