/*
 * Turns a flat list of triangles into a level object. Each group of nine floats defines a plane,
 * Surface objects are built from those planes together with the shared Brush, and the brush
 * becomes the drawable mesh unless no_mesh is set. Bounds are gathered from the planes, and
 * touching the object flips its texture between jade and ruby.
 */
package com.daltanor.lavaball;

import com.daltanor.math.Vector3;

public class BrushObj extends Obj
{
    /**
     * Output buffer for get_bounds (minx, miny, maxx, maxy); every call returns this same array.
     */
    float[] mybounds = new float[4];

    Brush brush = new Brush();
    boolean toggle;

    public BrushObj(float data[], ObjGroup g, boolean no_mesh, boolean single_surface)
    {

        int num_faces;
        int i;
        Plane p;
        Planes temp_planes = new Planes();
        Surface s;

        planes = new Planes();

        // Nine floats per face, as three xyz points; trailing floats that do not fill a whole face
        // are ignored.
        num_faces = data.length / 9;

        Vector3 p1 = new Vector3();
        Vector3 p2 = new Vector3();
        Vector3 p3 = new Vector3();
        Vector3 v1 = new Vector3();
        Vector3 v2 = new Vector3();
        Vector3 v3 = new Vector3();

        int index = 0;
        // position is zeroed first, so the subtractions below leave the points as given.
        position.x = 0;
        position.y = 0;
        position.z = 0;

        for (i = 0; i < num_faces; i++)
        {
            p1.x = data[0 + index] - position.x;
            p1.y = data[1 + index] - position.y;
			/* height */
            p1.z = data[2 + index] - position.z;
            p2.x = data[3 + index] - position.x;
            p2.y = data[4 + index] - position.y;
    			/* height */
            p2.z = data[5 + index] - position.z;
            p3.x = data[6 + index] - position.x;
            p3.y = data[7 + index] - position.y;
    			/* height */
            p3.z = data[8 + index] - position.z;

            // The normal is the normalized cross product of the edge directions p1→p2 and p2→p3,
            // e.g. p1=(0,0,0), p2=(1,0,0), p3=(1,1,0) gives (1,0,0)×(0,1,0) = (0,0,1).
            Vector3.subtract(v1, p2, p1);
            Vector3.normalize(v1, v1);
            Vector3.subtract(v2, p3, p2);
            Vector3.normalize(v2, v2);
            Vector3.cross_product(v3, v1, v2);
            Vector3.normalize(v3, v3);

            p = new Plane(p1, v3);
            temp_planes.add(p);
            index += 9;
        }

        if (!single_surface)
        {
            for (i = 0; i < temp_planes.size(); i++)
            {
                p = temp_planes.get(i);
                // Each Surface gets its own plane, the full plane set and the single shared brush.
                s = new Surface(p, temp_planes, brush);
                planes.add(s);
            }
        }
        else
        {

            // Single-surface mode builds a Surface only for the first plane but still passes all
            // planes; data must hold at least one face, or get(0) fails.
            p = temp_planes.get(0);
            s = new Surface(p, temp_planes, brush);
            planes.add(s);
        }

        brush.make_drawable();
        brush.setTextureIndex(OpenGLRenderer.textures[OpenGLRenderer.TEX_JADE]);
        if (!no_mesh)
        {
            mesh = brush;
        }
        else
            mesh = null;

        // The inherited minx..maxy are only widened from their current values, never reset here.
        set_min_max();

        g.add(this);
        group = g;
    }

    @Override
    public float[] get_bounds()
    {
        int i;
        float[] temp;
        Plane p;

        // Sentinels: with no planes, the result is position plus or minus 99999.
        float minx = 99999;
        float miny = 99999;
        float maxx = -99999;
        float maxy = -99999;

        //get new bounding
        for (i = 0; i < planes.size(); i++)
        {
            p = planes.get(i);

            temp = p.get_bounds();
            if (minx > temp[0])
                minx = temp[0];
            if (miny > temp[1])
                miny = temp[1];
            if (maxx < temp[2])
                maxx = temp[2];
            if (maxy < temp[3])
                maxy = temp[3];
        }

        // Per-plane bounds are offset by position into the shared output array.
        mybounds[0] = position.x + minx;
        mybounds[1] = position.y + miny;
        mybounds[2] = position.x + maxx;
        mybounds[3] = position.y + maxy;

        return mybounds;
    }

    public void set_min_max()
    {
        int i;
        Plane p;
        float temp[];

        //get new bounding
        for (i = 0; i < planes.size(); i++)
        {
            p = planes.get(i);

            temp = p.get_bounds();
            if (minx > temp[0])
                minx = temp[0];
            if (miny > temp[1])
                miny = temp[1];
            if (maxx < temp[2])
                maxx = temp[2];
            if (maxy < temp[3])
                maxy = temp[3];
        }

    }

    @Override
    public void move()
    {
    }

    @Override
    public void touch()
    {
        // toggle starts false, so the first touch switches to ruby and each later touch flips
        // between the two textures.
        if (toggle)
        {
            brush.setTextureIndex(OpenGLRenderer.textures[OpenGLRenderer.TEX_JADE]);
            toggle = false;
        }
        else
        {
            brush.setTextureIndex(OpenGLRenderer.textures[OpenGLRenderer.TEX_RUBY]);
            toggle = true;
        }
    }

}
