package javax.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.List;

import javax.swing.text.JTextComponent;

/**
 * A layout manager for a {@link Container}.
 * 
 */
public class GroupLayout implements LayoutManager2 {

	/**
	 * Negative size arguments mean the component's own size is used for that kind.
	 */
	public static final int DEFAULT_SIZE = -1;

	/**
	 * Cap for every size, so sums of capped values cannot overflow an int.
	 */
	private static final int LIMIT = Short.MAX_VALUE;
	/**
	 * Passed as a minimum or maximum, this fixes that kind to the preferred size.
	 */
	public static final int PREFERRED_SIZE = -2;

	private boolean autoCreateContainerGaps;
	private boolean autoCreateGaps;
	private Group horizontal;
	private Group vertical;
	/**
	 * Each array is a set of components sharing one preferred size per axis: the largest preferred
	 * size among them.
	 */
	private final List<Component[]> horizontalLinks = new ArrayList<Component[]>();
	private final List<Component[]> verticalLinks = new ArrayList<Component[]>();
	private final Container host;

	/**
	 * The base class for all elements in the layout hierarchy. Size kinds are
	 * 0 = minimum, 1 = preferred, 2 = maximum.
	 */
	private abstract class Spring {

		Alignment alignment;

		abstract void layout(int axis, int pos, int size);

		abstract int size(int axis, int kind);

	}

	/**
	 * A gap between two components, or a component and the container edge.
	 */
	private class Gap extends Spring {

		final int min;
		final int pref;
		final int max;

		Gap(int min, int pref, int max) {
			// Negative gaps become 0 and max is raised to pref; Gap(-5, 4, 2) holds 0, 4, 4. Min
			// is not clamped to pref.
			this.min = Math.max(0, min);
			this.pref = Math.max(0, pref);
			this.max = Math.max(this.pref, max);
		}

		/**
		 * A gap only takes space; SequentialGroup advances the position past it.
		 */
		@Override
		void layout(int axis, int pos, int size) {
		}

		@Override
		int size(int axis, int size) {
			// Any kind other than 0 or 1 is treated as maximum.
			switch( size ){
			case 0:
				return this.min;
			case 1:
				return this.pref;
			default:
				return this.max;
			}
		}
	}

	/**
	 * A <i>spring</i> that binds a single {@link Component}.
	 */
	private class ComponentSpring extends Spring  {

		final Component component;
		final int min;
		final int pref;
		final int max;

		ComponentSpring(Component comp, int minSize, int prefSize, int maxSize) {
			this.component = comp;
			this.min = minSize;
			this.pref = prefSize;
			this.max = maxSize;
			// Creating a spring adds the component to the host if it is not already a child; a
			// null component throws NullPointerException.
			if (comp.getParent() != host) {
				host.add(comp);
			}
		}

		private int preferred(int axis) {
			int prefSize = this.pref;
			if (prefSize < 0) {
				prefSize = dim(this.component.getPreferredSize(), axis);
			}
			// A component in several links takes the largest preferred size over all of them.
			for (final Component[] link : (axis == 0 ? horizontalLinks : verticalLinks)) {
				boolean found = false;
				for (final Component comp : link)
					if (comp == this.component) {
						found = true;
						break;
					}
				if (found) {
					for (final Component comp : link) {
						prefSize = Math.max(prefSize, dim(comp.getPreferredSize(), axis));
					}
				}
			}
			return prefSize;
		}
		@Override
		void layout(int axis, int pos, int size) {
			if (axis == 0) {
				// Sets only the axis being laid out and keeps the other, so the horizontal and
				// vertical passes each fill half of the bounds.
				this.component.setBounds(pos, this.component.getY(), size, this.component.getHeight());
			} else {
				this.component.setBounds(this.component.getX(), pos, this.component.getWidth(), size);
			}
		}
		@Override
		int size(int axis, int kind) {
			// Invisible components take no space for every kind.
			if (!this.component.isVisible()) {
				return 0;
			}
			final int prefSize = preferred(axis);
			int s;
			switch ( kind ) {
			case 0:
				s = this.min;
				break;
			case 1:
				s = this.pref;
				break;
			default:
				s = this.max;
				break;
			}
			// Explicit sizes are used as given, capped at LIMIT.
			if (s >= 0) {
				return Math.min(LIMIT, s);
			} else if (s == PREFERRED_SIZE || kind == 1) {
				return prefSize;
			} else {
				final Component comp = this.component;
				if (kind == 0) {
					// A default minimum is never larger than the preferred size.
					return Math.min(prefSize, dim(comp.getMinimumSize(), axis));
				} else if (((comp instanceof AbstractButton) || (comp instanceof JLabel)) && !comp.isMaximumSizeSet()) {
					return prefSize;
				} else if ((comp instanceof JTextComponent) && (axis == 1) && !comp.isMaximumSizeSet()) {
					return prefSize;
				} else {
					// A default maximum is never below the preferred size.
					return Math.max(prefSize, Math.min(LIMIT, dim(this.component.getMaximumSize(), axis)));
				}
			}
		}
	}

	/**
	 * The alignment of the members of a parallel group.
	 */
	public enum Alignment {
		LEADING,

		TRAILING,

		CENTER,

		BASELINE
	}

	/**
	 * Abstract superclass for the axis groups.
	 */
	public abstract class Group extends Spring {

		final List<Spring> children = new ArrayList<Spring>();

		public Group() {
			super();
		}

		public Group addComponent(Component comp) {
			return addComponent(comp, DEFAULT_SIZE, DEFAULT_SIZE, DEFAULT_SIZE);
		}

		public Group addComponent(Component comp, int minSize, int prefSize, int maxSize) {
			this.children.add(new ComponentSpring(comp, minSize, prefSize, maxSize));
			return this;
		}

		public Group addGap(int size) {
			return addGap(size, size, size);
		}

		public Group addGap(int minSize, int prefSize, int maxSize) {
			this.children.add(new Gap(minSize, prefSize, maxSize));
			return this;
		}

		public Group addGroup(Group group) {
			this.children.add(group);
			return this;
		}
	}

	/**
	 * A group where all members are aligned.
	 */
	public class ParallelGroup extends Group {

		final Alignment defaultAlignment;
		final boolean resizable;

		ParallelGroup(Alignment align, boolean resize) {
			super();
			this.defaultAlignment = align;
			this.resizable = resize;
		}

		public ParallelGroup addComponent(Alignment align, Component comp) {
			return addComponent(comp, align);
		}

		public ParallelGroup addComponent(Alignment align, Component comp, int minSize, int prefSize, int maxSize) {
			return addComponent(comp, align, minSize, prefSize, maxSize);
		}

		public ParallelGroup addComponent(Component comp, Alignment align) {
			return addComponent(comp, align, DEFAULT_SIZE, DEFAULT_SIZE, DEFAULT_SIZE);
		}

		public ParallelGroup addComponent(Component comp, Alignment align, int minSize, int prefSize, int maxSize) {
			final ComponentSpring spring = new ComponentSpring(comp, minSize, prefSize, maxSize);
			spring.alignment = align;
			this.children.add(spring);
			return this;
		}

		@Override
		public ParallelGroup addComponent(Component comp) {
			super.addComponent(comp);
			return this;
		}

		@Override
		public ParallelGroup addComponent(Component comp, int minSize, int prefSize, int maxSize) {
			super.addComponent(comp, minSize, prefSize, maxSize);
			return this;
		}

		@Override
		public ParallelGroup addGap(int size) {
			super.addGap(size);
			return this;
		}

		@Override
		public ParallelGroup addGap(int minSize, int prefSize, int maxSize) {
			super.addGap(minSize, prefSize, maxSize);
			return this;
		}

		@Override
		public ParallelGroup addGroup(Group group) {
			super.addGroup(group);
			return this;
		}

		public ParallelGroup addGroup(Alignment align, Group group) {
			// Sets the alignment on the group object itself, so it applies wherever that group is
			// added.
			group.alignment = align;
			super.addGroup(group);
			return this;
		}

		@Override
		void layout(int axis, int pos, int size) {
			for (final Spring child : this.children) {
				// Each child gets the full size up to its maximum. With size 100 and a child
				// maximum of 60, CENTER pads by 20 and TRAILING by 40; BASELINE gets no padding,
				// like LEADING.
				final int childSize = Math.min(size, child.size(axis, 2));

				final Alignment align = (child.alignment != null ? child.alignment : this.defaultAlignment);
				int padding = 0;
				if (align == Alignment.TRAILING) {
					padding = (size - childSize);
				} else if (align == Alignment.CENTER) {
					padding = (size - childSize) / 2;
				}
				child.layout(axis, pos + padding, childSize);
			}
		}

		@Override
		int size(int axis, int kind) {
			int size = 0;
			for (final Spring child : this.children) {
				// A non-resizable group measures every child at preferred size, so its minimum,
				// preferred and maximum are equal.
				size = Math.max(size, child.size(axis, this.resizable ? kind : 1));
			}
			return size;
		}

	}

	/**
	 * A group containing members stacked one after another.
	 */
	public class SequentialGroup extends Group {

		public SequentialGroup() {
			super();
		}

		public SequentialGroup addContainerGap() {
			// A fixed gap of 12 on this edge.
			return addGap(12);
		}

		public SequentialGroup addContainerGap(int minSize, int maxSize) {
			return addGap(minSize, minSize, maxSize);
		}

		public SequentialGroup addPreferredGap(LayoutStyle.ComponentPlacement pos) {
			// Any placement other than UNRELATED gets 6.
			final int gap = (pos == LayoutStyle.ComponentPlacement.UNRELATED ? 12 : 6);
			return addGap(gap);
		}

		/**
		 * The placement is ignored; the gap is minSize..maxSize with minSize preferred.
		 */
		public SequentialGroup addPreferredGap(LayoutStyle.ComponentPlacement pos, int minSize, int maxSize) {
			return addGap(minSize, minSize, maxSize);
		}

		@Override
		public SequentialGroup addComponent(Component comp) {
			super.addComponent(comp);
			return this;
		}

		@Override
		public SequentialGroup addComponent(Component comp, int minSize, int prefSize, int maxSize) {
			super.addComponent(comp, minSize, prefSize, maxSize);
			return this;
		}

		@Override
		public SequentialGroup addGap(int size) {
			super.addGap(size);
			return this;
		}

		@Override
		public SequentialGroup addGap(int minSize, int prefSize, int maxSize) {
			super.addGap(minSize, prefSize, maxSize);
			return this;
		}

		@Override
		public SequentialGroup addGroup(Group group) {
			super.addGroup(group);
			return this;
		}

		@Override
		void layout(int axis, int pos, int size) {
			// Compute target sizes.
			final int count = this.children.size();
			final int[] sizes = new int[count];
			int total = 0;
			for (int i = 0; i < count; ++i) {
				// Every child starts at its preferred size.
				total += (sizes[i] = this.children.get(i).size(axis, 1));
			}
			int diff = size - total;
			// Shares the difference in rounds among children that can still move toward their
			// maximum (growing) or minimum (shrinking). Diff 10 over 3 movable children gives
			// shares of 3, then the leftover 1 goes to the first child still movable.
			while (diff != 0) {
				final boolean grow = (diff > 0);
				int n = 0;
				for (int i = 0; i < count; ++i) {
					final Spring child = this.children.get(i);
					final int limit = child.size(axis, (grow ? 2 : 0));
					if ((grow ? sizes[i] < limit : sizes[i] > limit)) {
						++n;
					}
				}
				// No child can move, so the rest of the difference stays: the children overflow or
				// leave space at the end.
				if (n == 0) {
					break;
				}
				n = Math.max(1, Math.abs(diff) / n);
				for (int i = 0; (i < count) && (diff != 0); ++i) {
					final Spring child = this.children.get(i);
					int limit = child.size(axis, (grow ? 2 : 0));
					limit = (grow ? limit - sizes[i] : sizes[i] - limit);
					int resize = Math.min(n, Math.abs(diff));
					// Never pushes a child past its limit; a negative room, where preferred lies
					// outside minimum..maximum, counts as zero.
					resize = Math.min(resize, Math.max(0, limit));
					sizes[i] += (grow ? resize : -resize);
					diff += (grow ? -resize : resize);
				}
			}

			// Assign sizes.
			for (int i = 0; i < count; ++i) {
				// Children are placed end to end in the order they were added.
				this.children.get(i).layout(axis, pos, sizes[i]);
				pos += sizes[i];
			}
		}

		@Override
		int size(int axis, int kind) {
			int size = 0;
			for (final Spring child : this.children) {
				// The total is capped at LIMIT.
				size = sum(size, child.size(axis, kind));
			}
			return size;
		}
	}

	/**
	 * Creates a parallel group with {@link Alignment#LEADING} alignment.
	 * 
	 * @return The group.
	 */
	public ParallelGroup createParallelGroup() {
		return createParallelGroup(Alignment.LEADING);
	}

	/**
	 * Creates a parallel group.
	 * 
	 * @param align The default alignment for all children in the group.
	 * 
	 * @return The group.
	 */
	public ParallelGroup createParallelGroup(Alignment align) {
		return createParallelGroup(align, true);
	}

	/**
	 * Creates a parallel group.
	 * 
	 * @param align The default alignment.
	 * @param resize Whether or not the group is resizable.
	 * 
	 * @return The group.
	 */
	public ParallelGroup createParallelGroup(Alignment align, boolean resize) {
		return new ParallelGroup(align, resize);
	}

	/**
	 * Creates a sequential group.
	 * 
	 * @return The group.
	 */
	public SequentialGroup createSequentialGroup() {
		return new SequentialGroup();
	}

	/**
	 * Returns true if the gaps between the components and the edges of the parent's display area are
	 * automatically created. The default is false
	 * 
	 * @return True if the gaps between the components and the edges of the parent's display area are
	 *         automatically created.
	 */
	public boolean getAutoCreateContainerGaps() {
		return this.autoCreateContainerGaps;
	}

	/**
	 * Returns true if the gaps between components are automatically created. The default is false.
	 * 
	 * @return True if the gaps between components are automatically created.
	 */
	public boolean getAutoCreateGaps() {
		return this.autoCreateGaps;
	}

	@Override
	public float getLayoutAlignmentX(Container target) {
		// Both axes report centred alignment.
		return 0.5f;
	}

	@Override
	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	/**
	 * Nothing is cached; sizes are recomputed on every call.
	 */
	@Override
	public void invalidateLayout(Container target) {
	}

	/**
	 * Creates a new group layout manager.
	 * 
	 * @param host The host container.
	 */
	public GroupLayout(Container host) {
		this.host = host;
	}

	/**
	 * Extracts the height or width from a dimension.
	 * 
	 * @param size The dimension (<code>null</code> not permitted).
	 * @param axis The axis (0 = horizontal, 1 = vertical).
	 * @return The width or height.
	 */
	private static int dim(Dimension size, int axis) {
		// Negative dimensions count as zero; a null dimension throws NullPointerException.
		return Math.max(0, (axis == 0 ? size.width : size.height));
	}

	/**
	 * Does nothing: the group layout does not use layout constraints.
	 */
	@Override
	public void addLayoutComponent(Component comp, Object constraints) {

	}

	/**
	 * Does nothing: the group layout does not use layout constraints.
	 */
	@Override
	public void addLayoutComponent(String name, Component comp) {

	}

	/**
	 * Set a 'linked size' constraint on the components. The components can be removed from the parent and
	 * the constraint will remain valid. This constraint must not form a <i>cycle</i> in conjunction with
	 * another constraint.
	 * 
	 * @param axis The orientation (0 = horizontal, 1 = vertical).
	 * @param comps An array of components (length &gt;= 1).
	 */
	public void linkSize(int axis, Component... comps) {
		final List<Component[]> links = (axis == 0 ? this.horizontalLinks : this.verticalLinks);
		// Stores a copy, so later changes to the caller's array do not alter the link.
		links.add(comps.clone());
	}

	public void linkSize(Component... comps) {
		// Links the components on both axes.
		linkSize(0, comps);
		linkSize(1, comps);
	}

	/**
	 * Computes the size of the container for the given size kind.
	 */
	private Dimension measure(Container target, final int kind) {
		final Insets insets = target.getInsets();
		// 24 is the 12-pixel container gap on both sides, matching layoutContainer.
		final int gap = (this.autoCreateContainerGaps ? 24 : 0);
		// A missing group counts as zero. Insets and gaps are added after the LIMIT cap, so the
		// result may exceed LIMIT.
		return new Dimension(((this.horizontal == null ? 0 : this.horizontal.size(0, kind)) + insets.left + insets.right + gap),
				((this.vertical == null ? 0 : this.vertical.size(1, kind)) + insets.top + insets.bottom + gap));
	}

	/**
	 * Sums two sizes.
	 * 
	 * @param a The first size.
	 * @param b The second size.
	 * 
	 * @return The total.
	 */
	private static int sum(int a, int b) {
		// Both arguments are at most LIMIT, so a + b cannot overflow.
		return Math.min(LIMIT, a + b);
	}

	/**
	 * Returns the maximum layout size.
	 * 
	 * @param host The container.
	 * 
	 * @return The maximum layout size.
	 */
	@Override
	public Dimension maximumLayoutSize(Container host) {
		return measure(host, 2);
	}

	/**
	 * Returns the minimum layout size.
	 * 
	 * @param host The container.
	 * 
	 * @return The minimum layout size.
	 */
	@Override
	public Dimension minimumLayoutSize(Container host) {
		return measure(host, 0);
	}

	/**
	 * Returns the preferred layout size for the container.
	 * 
	 * @param host The container.
	 * 
	 * @return The preferred layout size.
	 */
	@Override
	public Dimension preferredLayoutSize(Container host) {
		return measure(host, 1);
	}
	/**
	 * Lays out the components of the specified container.
	 * 
	 * @param target
	 *            the container.
	 */
	@Override
	public void layoutContainer(Container target) {
		final Insets insets = target.getInsets();
		final int autonormalGap = this.autoCreateContainerGaps ? 12 : 0;
		if (this.horizontal != null) {
			// Space left after insets and gaps on both sides, never negative.
			this.horizontal.layout(0, insets.left + autonormalGap, Math.max(0, target.getWidth() - insets.left - insets.right - (autonormalGap * 2)));
		}
		if (this.vertical != null) {
			this.vertical.layout(1, insets.top + autonormalGap, Math.max(0, target.getHeight() - insets.top - insets.bottom - (autonormalGap * 2)));
		}		
	}
	
	/**
	 * Removes the component from the layout manager.
	 * 
	 * @param comp
	 *            the component.
	 */
	@Override
	public void removeLayoutComponent(Component comp) {
	}

	/**
	 * Sets the flag (default is false) that indicates whether gaps between the components and the
	 * container edges are automatically created.
	 * 
	 * @param auto
	 *            the flag.
	 */
	public void setAutoCreateContainerGaps(boolean auto) {
		this.autoCreateContainerGaps = auto;
	}

	/**
	 * Sets the flag (default is false) that indicates whether gaps between components are automatically
	 * created.
	 * 
	 * @param auto
	 *            the flag.
	 */
	public void setAutoCreateGaps(boolean auto) {
		this.autoCreateGaps = auto;
	}

	/**
	 * Sets the horizontal group for this layout manager.
	 * 
	 * @param group
	 *            the group.
	 */
	public void setHorizontalGroup(Group group) {
		this.horizontal = group;
	}

	/**
	 * Sets the vertical group for this layout manager.
	 * 
	 * @param group
	 *            the group.
	 */
	public void setVerticalGroup(Group group) {
		this.vertical = group;
	}
}
