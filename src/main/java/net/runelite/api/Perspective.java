package net.runelite.api;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;
import net.runelite.api.coords.LocalPoint;

/**
 * Trigonometry tables and the projection of scene points onto the canvas and the minimap.
 * Angles of the plain tables are in 2048ths of a turn, those of the 14 tables in 16384ths; the
 * int tables are scaled by 65536.
 */
public final class Perspective
{
	public static final int[] SINE = new int[2048];
	public static final int[] COSINE = new int[2048];
	public static final float[] SINEF = new float[2048];
	public static final float[] COSINEF = new float[2048];
	public static final int[] SINE14 = new int[16384];
	public static final int[] COSINE14 = new int[16384];
	public static final float[] SINEF14 = new float[16384];
	public static final float[] COSINEF14 = new float[16384];

	/**
	 * Points nearer the camera than this depth, in local units, are not projected.
	 */
	private static final int NEAR = 50;

	static
	{
		for (int i = 0; i < 2048; ++i)
		{
			double radians = i * (2 * Math.PI / 2048);
			SINE[i] = (int) (Math.sin(radians) * 65536.0);
			COSINE[i] = (int) (Math.cos(radians) * 65536.0);
			SINEF[i] = (float) Math.sin(radians);
			COSINEF[i] = (float) Math.cos(radians);
		}
		for (int i = 0; i < 16384; ++i)
		{
			double radians = i * (2 * Math.PI / 16384);
			SINE14[i] = (int) (Math.sin(radians) * 65536.0);
			COSINE14[i] = (int) (Math.cos(radians) * 65536.0);
			SINEF14[i] = (float) Math.sin(radians);
			COSINEF14[i] = (float) Math.cos(radians);
		}
	}

	private Perspective()
	{
	}

	/**
	 * The canvas point of a local point on the ground of the plane, raised by zOffset; null when
	 * it lies behind the camera.
	 */
	public static Point localToCanvas(Client client, LocalPoint point, int plane, int zOffset)
	{
		return localToCanvas(client, point.getX(), point.getY(), tileHeight(client, point.getWorldView(), point.getX(), point.getY(), plane) - zOffset);
	}

	/**
	 * The canvas point of local x, y at height z (negative is up); null when it lies behind the
	 * camera.
	 */
	static Point localToCanvas(Client client, int x, int y, int z)
	{
		x -= client.getCameraX();
		y -= client.getCameraY();
		z -= client.getCameraZ();
		int pitch = client.getCameraPitch() & 2047;
		int yaw = client.getCameraYaw() & 2047;
		int pitchSin = SINE[pitch];
		int pitchCos = COSINE[pitch];
		int yawSin = SINE[yaw];
		int yawCos = COSINE[yaw];

		int x1 = (int) (((long) x * yawCos + (long) y * yawSin) >> 16);
		int y1 = (int) (((long) y * yawCos - (long) x * yawSin) >> 16);
		int y2 = (int) (((long) z * pitchCos - (long) y1 * pitchSin) >> 16);
		int depth = (int) (((long) y1 * pitchCos + (long) z * pitchSin) >> 16);
		if (depth < NEAR)
		{
			return null;
		}
		int canvasX = client.getViewportWidth() / 2 + x1 * client.getScale() / depth;
		int canvasY = client.getViewportHeight() / 2 + y2 * client.getScale() / depth;
		return new Point(canvasX + client.getViewportXOffset(), canvasY + client.getViewportYOffset());
	}

	/**
	 * The minimap point of a local point, relative to the local player and turned with the
	 * camera; null without a local player.
	 */
	public static Point localToMinimap(Client client, LocalPoint point)
	{
		Player player = client.getLocalPlayer();
		if (player == null)
		{
			return null;
		}
		LocalPoint origin = player.getLocalLocation();
		double zoom = client.getMinimapZoom();
		int dx = (int) ((point.getX() - origin.getX()) * zoom / 128);
		int dy = (int) ((point.getY() - origin.getY()) * zoom / 128);
		int yaw = client.getCameraYaw() & 2047;
		int sin = SINE[yaw];
		int cos = COSINE[yaw];
		int x = dy * sin + dx * cos >> 16;
		int y = dy * cos - dx * sin >> 16;
		Point center = client.getMinimapCenter();
		// North is up on the minimap, so scene y grows towards the top.
		return new Point(center.getX() + x, center.getY() - y);
	}

	/**
	 * Where to draw the text so that it is centred on the local point, raised by zOffset.
	 */
	public static Point getCanvasTextLocation(Client client, Graphics2D graphics, LocalPoint point, String text, int zOffset)
	{
		WorldView worldView = client.getWorldView(point.getWorldView());
		Point p = localToCanvas(client, point, worldView == null ? 0 : worldView.getPlane(), zOffset);
		if (p == null || text == null)
		{
			return null;
		}
		FontMetrics metrics = graphics.getFontMetrics();
		return new Point(p.getX() - metrics.stringWidth(text) / 2, p.getY());
	}

	/**
	 * The outline of an area of sizeX by sizeY tiles centred on the local point, following the
	 * ground; null when a corner lies behind the camera.
	 */
	public static Polygon getCanvasTileAreaPoly(Client client, LocalPoint point, int sizeX, int sizeY, int plane, int zOffset)
	{
		int halfX = sizeX * 64;
		int halfY = sizeY * 64;
		int[][] corners = {
			{ point.getX() - halfX, point.getY() - halfY },
			{ point.getX() + halfX, point.getY() - halfY },
			{ point.getX() + halfX, point.getY() + halfY },
			{ point.getX() - halfX, point.getY() + halfY }
		};
		Polygon polygon = new Polygon();
		for (int[] corner : corners)
		{
			int z = tileHeight(client, point.getWorldView(), corner[0], corner[1], plane) - zOffset;
			Point p = localToCanvas(client, corner[0], corner[1], z);
			if (p == null)
			{
				return null;
			}
			polygon.addPoint(p.getX(), p.getY());
		}
		return polygon;
	}

	/**
	 * The convex hull, on the canvas, of the model turned by orientation (2048ths of a turn) and
	 * placed at local x, y and height z; null when no vertex is in front of the camera.
	 */
	public static Shape getClickbox(Client client, WorldView worldView, Model model, int orientation, int x, int y, int z)
	{
		if (model == null)
		{
			return null;
		}
		int sin = SINE[orientation & 2047];
		int cos = COSINE[orientation & 2047];
		int[] vx = model.getVerticesX();
		int[] vy = model.getVerticesY();
		int[] vz = model.getVerticesZ();
		List<Point> points = new ArrayList<>();
		for (int i = 0; i < model.getVerticesCount(); ++i)
		{
			int rx = vx[i] * cos + vz[i] * sin >> 16;
			int rz = vz[i] * cos - vx[i] * sin >> 16;
			Point p = localToCanvas(client, x + rx, y + rz, z + vy[i]);
			if (p != null)
			{
				points.add(p);
			}
		}
		return points.isEmpty() ? null : convexHull(points);
	}

	/**
	 * Monotone chain: sorts by x then y and builds the lower and upper hulls.
	 */
	private static Polygon convexHull(List<Point> points)
	{
		points.sort((a, b) -> a.getX() != b.getX() ? Integer.compare(a.getX(), b.getX()) : Integer.compare(a.getY(), b.getY()));
		Point[] hull = new Point[points.size() * 2];
		int k = 0;
		for (Point p : points)
		{
			while (k >= 2 && cross(hull[k - 2], hull[k - 1], p) <= 0)
			{
				--k;
			}
			hull[k++] = p;
		}
		for (int i = points.size() - 2, lower = k + 1; i >= 0; --i)
		{
			Point p = points.get(i);
			while (k >= lower && cross(hull[k - 2], hull[k - 1], p) <= 0)
			{
				--k;
			}
			hull[k++] = p;
		}
		Polygon polygon = new Polygon();
		// The last point repeats the first unless there is only one point.
		for (int i = 0; i < Math.max(1, k - 1); ++i)
		{
			polygon.addPoint(hull[i].getX(), hull[i].getY());
		}
		return polygon;
	}

	private static long cross(Point o, Point a, Point b)
	{
		return (long) (a.getX() - o.getX()) * (b.getY() - o.getY()) - (long) (a.getY() - o.getY()) * (b.getX() - o.getX());
	}

	/**
	 * The ground height at local x, y of the plane, interpolated between the tile's corners; 0
	 * outside the scene or without the world view.
	 */
	private static int tileHeight(Client client, int worldViewId, int x, int y, int plane)
	{
		WorldView worldView = client.getWorldView(worldViewId);
		if (worldView == null)
		{
			return 0;
		}
		int[][] heights = worldView.getTileHeights()[plane];
		int sceneX = x >> 7;
		int sceneY = y >> 7;
		if (sceneX < 0 || sceneY < 0 || sceneX + 1 >= heights.length || sceneY + 1 >= heights[sceneX].length)
		{
			return 0;
		}
		int fx = x & 127;
		int fy = y & 127;
		int south = heights[sceneX][sceneY] * (128 - fx) + heights[sceneX + 1][sceneY] * fx >> 7;
		int north = heights[sceneX][sceneY + 1] * (128 - fx) + heights[sceneX + 1][sceneY + 1] * fx >> 7;
		return south * (128 - fy) + north * fy >> 7;
	}
}
