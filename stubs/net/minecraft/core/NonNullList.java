// Stand-in for Minecraft's NonNullList.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NonNullList<E> extends AbstractList<E> {
	private final List<E> list;

	private NonNullList(List<E> list) { this.list = list; }
	public static <E> NonNullList<E> m_122779_() { return new NonNullList<>(new ArrayList<>()); }

	public static <E> NonNullList<E> m_122780_(int size, E fill) {
		E[] values = (E[]) new Object[size];
		Arrays.fill(values, fill);
		return new NonNullList<>(Arrays.asList(values));
	}

	public E get(int index) { return list.get(index); }
	public E set(int index, E value) { return list.set(index, value); }
	public void add(int index, E value) { list.add(index, value); }
	public E remove(int index) { return list.remove(index); }
	public int size() { return list.size(); }
}
