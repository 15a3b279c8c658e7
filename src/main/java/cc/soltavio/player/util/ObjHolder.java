/*
 * A mutable box that holds one value of any type in its public field.
 */
package cc.soltavio.player.util;

public class ObjHolder<T> { public T v; }
