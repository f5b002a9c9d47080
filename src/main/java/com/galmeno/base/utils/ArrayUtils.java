package com.galmeno.base.utils;

/**
 * 数组工具类。
 */
public class ArrayUtils {
    /**
     * Not instantiable, even through reflection.
     */
    private ArrayUtils() {
        throw new AssertionError();
    }

    /**
     * 判断数组是否为空数组。
     *
     * @param source 用于判断的数组。
     * @param <V> 数组类型。
     * @return 给定数组是否为空数组。给定数组为<code>null</code>返回true。
     */
    public static <V> boolean isEmpty(V[] source) {
        return (source == null || source.length == 0);
    }

    /**
     * 数组 v 前一个数据。
     *
     * @param source 原数组。
     * @param v 指定数据。
     * @param defaultRes 默认值。
     * @param circular 是否循环显示（即 循环起点）。
     * @param <V> 数组类型。
     * @return 数组 v 前一个数据。
     */
    public static <V> V getLast(V[] source, V v, V defaultRes, boolean circular) {

        if (isEmpty(source)) {
            return defaultRes;
        }

        // -1 marks "not found".
        int index = -1;
        for (int index0 = 0; index0 < source.length; ++index0) {
            if (ObjectUtils.isEquals(v, source[index0])) {
                index = index0;
                break;
            }
        }

        if (index == -1) {
            return defaultRes;
        } else if (index == 0) {
            return circular ? source[source.length - 1] : defaultRes;
        } else {
            return source[index - 1];
        }
    }

    /**
     * 数组 v 后一个数据。
     *
     * @param source 原数组。
     * @param v 指定数据。
     * @param defaultRes 默认值。
     * @param circular 是否循环显示（即 循环起点）。
     * @param <V> 数组类型。
     * @return 数组 v 后一个数据。
     */
    public static <V> V getNext (V[] source, V v, V defaultRes, boolean circular) {

        if (isEmpty(source)) {
            return defaultRes;
        }

        int index = -1;
        for (int index0 = 0; index0 < source.length; ++index0) {

            if (ObjectUtils.isEquals(v, source[index0])) {
                index = index0;
                break;
            }

        }

        if (index == -1) {
            return defaultRes;
        } else if (index == source.length - 1) {
            return circular ? source[0] : defaultRes;
        } else {
            return source[index + 1];
        }
    }

    /**
     * 数组 v 前一个数据。无匹配数据返回null。
     *
     * @param source 原数组。
     * @param v 指定数据。
     * @param circular 是否循环显示（即 循环起点）。
     * @param <V> 数组类型。
     * @return 数组 v 前一个数据。
     */
    public static <V> V getLast (V[] source, V v, boolean circular) {
        // The default is null, so a null result cannot be told apart from a null element in the
        // array.
        return getLast(source, v, null, circular);
    }

    /**
     * 数组 v 后一个数据。无匹配数据返回null。
     *
     * @param source 原数组。
     * @param v 指定数据。
     * @param circular 是否循环显示（即 循环起点）。
     * @param <V> 数组类型。
     * @return 数组 v 后一个数据。
     */
    public static <V> V getNext (V[] source, V v, boolean circular) {
        return getNext(source, v, null, circular);
    }

    /**
     * 数组 v 后一个数据。无匹配数据返回默认值。
     *
     * @param source 原数组。
     * @param v 指定数据。
     * @param defaultRes 默认值。
     * @param circular 是否循环显示（即 循环起点）。
     * @return 数组 v 后一个数据。
     *
     * @throws IllegalArgumentException 数组长度为0时抛出。
     */
    public static long getNext (long[] source, long v, long defaultRes, boolean circular) {

        // Unlike the object version, an empty array throws instead of returning defaultRes. A null
        // array fails on .length with NullPointerException.
        if (source.length == 0)  {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }

        // Boxed so the generic search can be reused. Example: getNext({1,2,3}, 3, -1, false) gives
        // -1; with circular set it gives 1.
        Long[] data = ObjectUtils.transformLongArray(source);

        return getNext(data, Long.valueOf(v), Long.valueOf(defaultRes), circular);

    }

    /**
     * 数组 v 前一个数据。无匹配数据返回默认值。
     *
     * @param source 原数组。
     * @param v 指定数据。
     * @param defaultRes 默认值。
     * @param circular 是否循环显示（即 循环起点）。
     * @return 数组 v 前一个数据。
     *
     * @throws IllegalArgumentException 数组长度为0时抛出。
     */
    public static long getLast (long[] source, long v, long defaultRes, boolean circular) {

        if (source.length == 0)  {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }

        Long[] data = ObjectUtils.transformLongArray(source);

        return getLast(data, Long.valueOf(v), Long.valueOf(defaultRes), circular);

    }

    /**
     * 数组 v 后一个数据。无匹配数据返回默认值。
     *
     * @param source 原数组。
     * @param v 指定数据。
     * @param defaultRes 默认值。
     * @param circular 是否循环显示（即 循环起点）。
     * @return 数组 v 后一个数据。
     *
     * @throws IllegalArgumentException 数组长度为0时抛出。
     */
    public static int getNext (int[] source, int v, int defaultRes, boolean circular) {

        // Same rules as the long overloads. Example: getLast({1,2,3}, 1, -1, true) gives 3.
        if (source.length == 0)  {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }

        Integer[] data = ObjectUtils.transformIntArray(source);

        return getNext(data, Integer.valueOf(v), Integer.valueOf(defaultRes), circular);

    }

    /**
     * 数组 v 前一个数据。无匹配数据返回默认值。
     *
     * @param source 原数组。
     * @param v 指定数据。
     * @param defaultRes 默认值。
     * @param circular 是否循环显示（即 循环起点）。
     * @return 数组 v 前一个数据。
     *
     * @throws IllegalArgumentException 数组长度为0时抛出。
     */
    public static int getLast (int[] source, int v, int defaultRes, boolean circular) {

        if (source.length == 0)  {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }

        Integer[] data = ObjectUtils.transformIntArray(source);

        return getLast(data, Integer.valueOf(v), Integer.valueOf(defaultRes), circular);

    }
}
