package javax.swing;

import java.awt.Component;

/**
 * Holds split pane state in plain fields. Every setter stores its argument as given, with no range
 * check, and fires no property change for the bound property names below.
 */
public class JSplitPane extends JComponent {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 此属性标识一个需要知道每次拖动 <code>JSplitPane</code>
	 * 分割线移动时的新位置的绑定属性。
	 */
	public static final String CONTINUOUS_LAYOUT_PROPERTY = "continuousLayout";

	/**
	 * 单触展开属性的绑定属性名称。
	 */
	public static final String ONE_TOUCH_EXPANDABLE_PROPERTY = "oneTouchExpandable";

	/** 分隔线位置的绑定属性。 */
	public static final String DIVIDER_LOCATION_PROPERTY = "dividerLocation";

	/**
	 * 上次分隔符的绑定属性位置。
	 */
	public static final String LAST_DIVIDER_LOCATION_PROPERTY = "lastDividerLocation";

	/**
	 * <code>JSplitPane</code> 的 <code>orientation</code>
	 * 属性的绑定属性名称。
	 *
	 */
	public static final String ORIENTATION_PROPERTY = "orientation";

	/**
	 * 分割线大小的绑定属性。
	 */
	public static final String DIVIDER_SIZE_PROPERTY = "dividerSize";

	/**
	 * 重置权重的绑定属性。
	 */
	public static final String RESIZE_WEIGHT_PROPERTY = "resizeWeight";

	/**
	 * 用于添加分隔线的约束名称。
	 */
	public static final String DIVIDER = "divider";

	/**
	 * 将组件放在 <code>JSplitPane</code> 顶部的约束名称。
	 */
	public static final String TOP = "top";

	/** 将组件放在左侧的约束名称。 */
	public static final String LEFT = "left";

	/** 将组件放在底部的约束名称。 */
	public static final String BOTTOM = "bottom";

	/** 将组件放在右侧的约束名称。 */
	public static final String RIGHT = "right";

	/**
	 * 组件从左到右（水平）显示的常量。
	 */
	public static final int HORIZONTAL_SPLIT = 1;

	/**
	 * 用于组件从上到下（垂直）显示的常量。
	 */
	public static final int VERTICAL_SPLIT = 0;

	/**
	 * 要放置在 <code>JSplitPane</code> 的左侧或顶部的组件。
	 */
	private Component leftComponent;

	/**
	 * 要放置在 <code>JSplitPane</code> 的右侧或底部的组件。
	 */
	private Component rightComponent;

	/** 组件的方向；<code>VERTICAL_SPLIT</code>
	 * 或 <code>HORIZONTAL_SPLIT</code>.
	 */
	private int orientation;

	/**
	 * 分割线的大小（以像素为单位）。
	 */
	private int dividerSize;

	/**
	 * 当 <code>JSplitPane</code> 大小更改时，额外空间分配给左（或顶部）组件的比例。值 1.0 表示顶部/左侧组件获取所有额外的空间，值 0.0（默认值）表示底部/右侧组件接收所有额外空间。
	 */
	private double resizeWeight;

	/**
	 * 分隔符的位置。
	 */
	private int dividerLocation;

	/**
	 * 是否启用了连续布局。
	 */
	private boolean continuousLayout;

	/**
	 * 创建一个新的水平分割窗格（HORIZONTAL_SPLIT）
	 * 和两者都没有 <code>Component</code>。
	 */
	public JSplitPane() {
		orientation = HORIZONTAL_SPLIT;
		dividerSize = 8;
		// -1 stays the location until setDividerLocation(int) is called. No layout code reads it
		// here.
		dividerLocation = -1;
		continuousLayout = true;
	}

	/**
	 * 使用指定的方向创建一个新的 <code>JSplitPane</code>。
	 *
	 * @param newOrientation <code>HORIZONTAL_SPLIT</code> 或
	 *			       <code>VERTICAL_SPLIT</code>
	 */
	public JSplitPane(int newOrientation) {
		dividerSize = 8;
		dividerLocation = -1;
		continuousLayout = true;
		// Any int is stored. Only 1 (HORIZONTAL_SPLIT) and 0 (VERTICAL_SPLIT) are named.
		orientation = newOrientation;
	}

	/**
	 * 使用指定的方向和布局方式创建一个新的 <code>JSplitPane</code>。
	 *
	 * @param newOrientation <code>HORIZONTAL_SPLIT</code> 或 <code>VERTICAL_SPLIT</code>
	 * @param newContinuousLayout 如果组件应该在 UI 操作期间重新布局，则为 true
	 */
	public JSplitPane(int newOrientation, boolean newContinuousLayout) {
		// Runs first, so the defaults (size 8, location -1, continuous true) are in place. The
		// next line then overrides the continuous-layout default.
		this(newOrientation);
		continuousLayout = newContinuousLayout;
	}

	/**
	 * 创建一个具有指定方向和组件的新 <code>JSplitPane</code>。
	 *
	 * @param newOrientation <code>HORIZONTAL_SPLIT</code> 或 <code>VERTICAL_SPLIT</code>
	 * @param newLeftComponent 左侧的 <code>Component</code>
	 * @param newRightComponent 右侧的 <code>Component</code>
	 */
	public JSplitPane(int newOrientation, Component newLeftComponent, Component newRightComponent) {
		// Components are assigned after the defaults. Null is accepted and leaves that side empty.
		this(newOrientation);
		leftComponent = newLeftComponent;
		rightComponent = newRightComponent;
	}

	/**
	 * 创建一个具有指定方向、布局方式和组件的新 <code>JSplitPane</code>。
	 *
	 * @param newOrientation <code>HORIZONTAL_SPLIT</code> 或 <code>VERTICAL_SPLIT</code>
	 * @param newContinuousLayout 如果组件应该在 UI 操作期间重新布局，则为 true
	 * @param newLeftComponent 左侧的 <code>Component</code>
	 * @param newRightComponent 右侧的 <code>Component</code>
	 */
	public JSplitPane(int newOrientation, boolean newContinuousLayout, Component newLeftComponent,
			Component newRightComponent) {
		// Chains through two constructors, so only the orientation, layout flag and components
		// differ from the defaults.
		this(newOrientation, newContinuousLayout);
		leftComponent = newLeftComponent;
		rightComponent = newRightComponent;
	}

	/**
	 * 返回底部/右侧组件。
	 */
	public Component getBottomComponent() {
		return rightComponent;
	}

	/**
	 * 返回要定位分隔线的像素坐标。
	 */
	public int getDividerLocation() {
		return dividerLocation;
	}

	/**
	 * 返回分隔符的大小（以像素为单位）。
	 */
	public int getDividerSize() {
		return dividerSize;
	}

	/**
	 * 返回分隔符的位置（与当前位置相同）。
	 */
	public int getLastDividerLocation() {
		// Reads the same field as getDividerLocation, so the last location always equals the
		// current one. setLastDividerLocation cannot change it.
		return dividerLocation;
	}

	/**
	 * 返回左侧（或顶部）组件。
	 */
	public Component getLeftComponent() {
		return leftComponent;
	}

	/**
	 * 返回分割面板的方向。
	 */
	public int getOrientation() {
		return orientation;
	}

	/**
	 * 返回重置权重。
	 */
	public double getResizeWeight() {
		return resizeWeight;
	}

	/**
	 * 返回右侧（或底部）组件。
	 */
	public Component getRightComponent() {
		return rightComponent;
	}

	/**
	 * 返回顶部/左侧组件。
	 */
	public Component getTopComponent() {
		return leftComponent;
	}

	/**
	 * 如果组件在分隔线移动时重新布局，则将返回 true，否则将仅在移动停止时重新布局。
	 */
	public boolean isContinuousLayout() {
		return continuousLayout;
	}

	/**
	 * 单触展开不受支持，始终返回 false。
	 */
	public boolean isOneTouchExpandable() {
		return false;
	}

	/**
	 * 不做任何处理。
	 */
	public void resetToPreferredSizes() {
	}

	/**
	 * 设置底部/右侧组件。
	 *
	 * @see #setRightComponent
	 */
	public void setBottomComponent(Component comp) {
		// Bottom and right share one field, so this replaces whatever setRightComponent stored.
		rightComponent = comp;
	}

	/**
	 * 设置组件是否重新布局，当分隔线移动时（将持续布局），
	 * 或布局不连续。
	 */
	public void setContinuousLayout(boolean newContinuousLayout) {
		continuousLayout = newContinuousLayout;
	}

	/**
	 * 设置分隔线的位置。
	 *
	 * @see JSplitPane#setDividerLocation(double)
	 * @see JSplitPane#getLeftComponent
	 * @param location an int specifying a UI-specific value (typically a pixel count)
	 */
	public void setDividerLocation(int location) {
		// Negative and oversized values are kept as given. getLastDividerLocation returns this
		// same value.
		dividerLocation = location;
	}

	/**
	 * 按比例设置分隔线的位置；不做任何处理。
	 *
	 * @param proportionalLocation 一个双精度值，指定分隔线的比例位置
	 */
	public void setDividerLocation(double proportionalLocation) {
	}

	/**
	 * 设置分隔符的大小。
	 *
	 * @param newSize 一个 int，指定新分隔符的大小
	 */
	public void setDividerSize(int newSize) {
		// Zero or negative sizes are stored unchanged.
		dividerSize = newSize;
	}

	/**
	 * 设置分隔符的最后位置；不做任何处理。
	 *
	 * @param x 一个整数，指定分隔线的最后位置
	 */
	public void setLastDividerLocation(int x) {
	}

	/**
	 * 设置左侧（或顶部）组件。
	 *
	 * @see #setTopComponent
	 */
	public void setLeftComponent(Component comp) {
		leftComponent = comp;
	}

	/**
	 * 单触展开不受支持；不做任何处理。
	 *
	 * @param newValue <code>true</code> 表示单触展开
	 *                 控件应该出现在分隔线中
	 */
	public void setOneTouchExpandable(boolean newValue) {
	}

	/**
	 * 将分割面板的方向设置为
	 * <code>HORIZONTAL_SPLIT</code> 或
	 * <code>VERTICAL_SPLIT</code><p>
	 * <code>HORIZONTAL_SPLIT</code> 为左/右拆分位置，
	 * <code>VERTICAL_SPLIT</code> 为顶部/底部拆分位置。
	 *
	 * @param orientation 一个整数表示在一个水平或
	 *                  垂直方向的分隔窗格中
	 */
	public void setOrientation(int orientation) {
		// The value is not checked against HORIZONTAL_SPLIT or VERTICAL_SPLIT.
		this.orientation = orientation;
	}

	/**
	 * 指定当大小调整时的重置权重。1.0 值表示左/顶部组件获得了所有额外空间，0 值意味着右/底部组件获得所有空间。默认值为 0.0。
	 */
	public void setResizeWeight(double value) {
		// Not clamped, so values outside 0.0 to 1.0 are stored unchanged.
		resizeWeight = value;
	}

	/**
	 * 设置右侧（或底部）组件。
	 *
	 * @see #setBottomComponent
	 */
	public void setRightComponent(Component comp) {
		rightComponent = comp;
	}

	/**
	 * 设置顶部/左侧组件。
	 *
	 * @see #setLeftComponent
	 */
	public void setTopComponent(Component comp) {
		// Top and left share one field, so this replaces whatever setLeftComponent stored.
		leftComponent = comp;
	}
}
