/*
 * Builds a triangle mesh one polygon side at a time. add_side turns each polygon into a fan of
 * triangles around the polygon's averaged center. It grows parallel vertex, normal,
 * texture-coordinate and index arrays held in fields. Texture coordinates come from projecting the
 * points onto two axes lying in the side's plane. make_drawable then hands the accumulated arrays
 * to the inherited Mesh setters, so it must run after the last add_side; with no side added it
 * passes null arrays.
 */
package com.daltanor.lavaball;

import com.daltanor.math.Vector3;

public class Brush extends Mesh
{

    /**
     * Flat xyz triples, three vertices per triangle; normals uses the same layout and the same
     * index.
     */
    float[] vertices;
    float[] normals;
    /**
     * Two floats (u, v) per vertex, so six per triangle.
     */
    float[] tvertices;
    /**
     * One entry per vertex; vertices are never shared, so each index is simply the vertex's own
     * position.
     */
    short[] indices;
    float[] colors;
    float num_planes = 0;

    public Brush()
    {
    }

    //points are part of the polygon
    public void add_side(Vectors points, Vector3 normal)
    {
        float new_normals[];
        float new_tvertices[];
        float new_vertices[];
        short new_indices[];
        // Converts in-plane distance to texture units: two world units along an axis span one
        // texture unit.
        float scale = 0.5f;

        Vector3 p1;
        Vector3 p2;
        Vectors temp = new Vectors();

        int vindex; //triangle vertex pointer
        int tindex; //texture vertex pointer
        int iindex; //index pointer

        int num_new_triangles;

        // A polygon of n points yields n triangles, one per edge, each closed at the center. Each
        // triangle adds 9 vertex floats, 9 normal floats, 6 texture floats and 3 indices. n must
        // be at least 1, because points.get(0) is read below.
        num_new_triangles = points.size();

        //make a new array to hold vertice data and copy old vertice data into it
        //add space for new polygon

        if (vertices != null)
        {
            // Arrays grow by reallocation: old data is copied to the front, and vindex, tindex and
            // iindex start at the old lengths so the new triangles are appended.
            new_vertices = new float[vertices.length + (num_new_triangles * 9)];
            for (int i = 0; i < vertices.length; i++)
                new_vertices[i] = vertices[i];

            new_normals = new float[normals.length + (num_new_triangles * 9)];
            for (int i = 0; i < normals.length; i++)
                new_normals[i] = normals[i];

            //make a array to hold the texture coordinates

            new_tvertices = new float[tvertices.length + (num_new_triangles * 6)];
            for (int i = 0; i < tvertices.length; i++)
                new_tvertices[i] = tvertices[i];

            new_indices = new short[indices.length + (num_new_triangles * 3)];
            for (int i = 0; i < indices.length; i++)
                new_indices[i] = indices[i];
            vindex = vertices.length;
            tindex = tvertices.length;
            iindex = indices.length;
        }
        else
        {
            // First side: the arrays are sized for this polygon alone.
            new_vertices = new float[num_new_triangles * 9];
            new_normals = new float[num_new_triangles * 9];

            new_tvertices = new float[num_new_triangles * 6];

            new_indices = new short[num_new_triangles * 3];

            vindex = 0;
            tindex = 0;
            iindex = 0;
        }


        //calculate the center point of the polygon
        Vector3 center = new Vector3();

        // The center is the plain average of the points, e.g. (0,0,0), (2,0,0), (2,2,0), (0,2,0)
        // gives (1,1,0).
        for (int i = 0; i < num_new_triangles; i++)
        {
            p1 = points.get(i);
            Vector3.add(center, center, p1);
        }
        center.x /= num_new_triangles;
        center.y /= num_new_triangles;
        center.z /= num_new_triangles;

        //calculate texture mapping axes
        Vector3 xaxis = new Vector3();
        Vector3 yaxis = new Vector3();
        Vector3 down = new Vector3(0, 0, -1);

        // A normal along z is parallel to down, so their cross product would be zero and could not
        // be normalized; x is fixed to (1,0,0) instead.
        if (normal.x == 0 && normal.y == 0 && Math.abs(normal.z) == 1)
        {
            xaxis.x = 1;
            xaxis.y = 0;
            xaxis.z = 0;
        }
        else
        {

            // Otherwise xaxis = normal × (0,0,-1) is horizontal and lies in the plane; yaxis below
            // completes the in-plane basis.
            Vector3.cross_product(xaxis, normal, down);
            Vector3.normalize(xaxis, xaxis);
        }
        Vector3.cross_product(yaxis, xaxis, normal);
        Vector3.normalize(yaxis, yaxis);

        //find lowest vertice on plane

        p2 = points.get(0);

        // Pick the point with the smallest x projection, breaking exact ties by the smallest y
        // projection.
        float lx = Vector3.dot_product(p2, xaxis);
        float ly = Vector3.dot_product(p2, yaxis);

        boolean new_low;

        int i;
        Vector3 cur;

        int lowest_index = 0;
        for (i = 1; i < num_new_triangles; i++)
        {
            new_low = false;
            cur = points.get(i);
            float tx = Vector3.dot_product(cur, xaxis);
            float ty = Vector3.dot_product(cur, yaxis);

            if (tx == lx)
            {
                if (ty < ly)
                    new_low = true;
            }
            else if (tx < lx)
                new_low = true;
            if (new_low)
            {
                lx = tx;
                ly = ty;
                lowest_index = i;
            }
        }

        //try to reorganize so the lowest is always at the front
        for (i = lowest_index; i < num_new_triangles; i++)
            temp.add(points.get(i));

        // Second half of the rotation: the points before the lowest are appended after it, so temp
        // holds the same cycle starting at the lowest point. For example, lowest_index 2 of
        // [a,b,c,d] gives [c,d,a,b].
        for (i = 0; i < lowest_index; i++)
            temp.add(points.get(i));

        Vector3 prev;
        Vector3 first;

        // Starting prev at the last point makes the first triangle use the closing edge (last,
        // lowest), so every edge is visited once. first keeps that last point, and its world x and
        // y offset every texture coordinate of this side.
        prev = temp.get(temp.size() - 1);

        first = prev;

        for (i = 0; i < num_new_triangles; i++)
        {

            // Each pass emits the triangle (prev, cur, center), then advances prev. Corners snap
            // to a 1/16 grid, e.g. 0.53 × 16 = 8.48 rounds to 8, giving 0.5; the center snaps to a
            // finer 1/128 grid.
            cur = temp.get(i);

            //add round of vertices

            new_vertices[vindex + 0] = (float) Math.round(prev.x * 16) / 16;
            new_vertices[vindex + 1] = (float) Math.round(prev.y * 16) / 16;
            new_vertices[vindex + 2] = (float) Math.round(prev.z * 16) / 16;

            new_vertices[vindex + 3] = (float) Math.round(cur.x * 16) / 16;
            new_vertices[vindex + 4] = (float) Math.round(cur.y * 16) / 16;
            new_vertices[vindex + 5] = (float) Math.round(cur.z * 16) / 16;

            new_vertices[vindex + 6] = (float) Math.round(center.x * 128) / 128;
            new_vertices[vindex + 7] = (float) Math.round(center.y * 128) / 128;
            new_vertices[vindex + 8] = (float) Math.round(center.z * 128) / 128;

            //do texture coordinates

            new_tvertices[tindex + 0] = first.x + (Vector3.dot_product(prev, xaxis) * scale);
            new_tvertices[tindex + 1] = first.y + (Vector3.dot_product(prev, yaxis) * scale);
            new_tvertices[tindex + 2] = first.x + (Vector3.dot_product(cur, xaxis) * scale);
            new_tvertices[tindex + 3] = first.y + (Vector3.dot_product(cur, yaxis) * scale);

            new_tvertices[tindex + 4] = first.x + (Vector3.dot_product(center, xaxis) * scale);
            new_tvertices[tindex + 5] = first.y + (Vector3.dot_product(center, yaxis) * scale);

            //find lowest coordinate
            float lowx = Math.abs(new_tvertices[tindex + 0]);
            // Shifts u by a whole number so the triangle's coordinates stay near zero without
            // changing how the texture tiles. The u closest to zero supplies the floor: u = 3.2,
            // 4.1, 3.7 gives floor 3 and becomes 0.2, 1.1, 0.7, while u = -2.5 has floor -3 and
            // becomes 0.5. Nothing moves when the closest u is already under 1 in magnitude.
            float adjx = (float) Math.floor(new_tvertices[tindex + 0]);
            if (Math.abs(new_tvertices[tindex + 2]) < lowx)
            {
                lowx = Math.abs(new_tvertices[tindex + 2]);
                adjx = (float) Math.floor(new_tvertices[tindex + 2]);
            }
            if (Math.abs(new_tvertices[tindex + 4]) < lowx)
            {
                lowx = Math.abs(new_tvertices[tindex + 4]);
                adjx = (float) Math.floor(new_tvertices[tindex + 4]);
            }

            if (lowx >= 1)
            {
                new_tvertices[tindex + 0] -= adjx;
                new_tvertices[tindex + 2] -= adjx;
                new_tvertices[tindex + 4] -= adjx;
            }

            // The same whole-number shift, applied to v.
            float lowy = Math.abs(new_tvertices[tindex + 1]);
            float adjy = (float) Math.floor(new_tvertices[tindex + 1]);
            if (Math.abs(new_tvertices[tindex + 3]) < lowy)
            {
                lowy = Math.abs(new_tvertices[tindex + 3]);
                adjy = (float) Math.floor(new_tvertices[tindex + 3]);
            }

            if (Math.abs(new_tvertices[tindex + 5]) < lowy)
            {
                lowy = Math.abs(new_tvertices[tindex + 5]);
                adjy = (float) Math.floor(new_tvertices[tindex + 5]);
            }

            if (lowy >= 1)
            {
                new_tvertices[tindex + 1] -= adjy;
                new_tvertices[tindex + 3] -= adjy;
                new_tvertices[tindex + 5] -= adjy;
            }

            //every vertex of the triangle gets the side's normal

            new_normals[vindex + 0] = normal.x;
            new_normals[vindex + 1] = normal.y;
            new_normals[vindex + 2] = normal.z;
            new_normals[vindex + 3] = normal.x;
            new_normals[vindex + 4] = normal.y;
            new_normals[vindex + 5] = normal.z;
            new_normals[vindex + 6] = normal.x;
            new_normals[vindex + 7] = normal.y;
            new_normals[vindex + 8] = normal.z;

            //indices
            new_indices[iindex + 0] = (short) iindex;
            // With the line above, the indices run prev, center, cur, which reverses the emitted
            // order and so the winding. iindex counts vertices, and a short holds at most 32767.
            new_indices[iindex + 1] = (short) (iindex + 2);
            new_indices[iindex + 2] = (short) (iindex + 1);

            vindex += 9;
            tindex += 6;
            iindex += 3;

            prev = cur;
        }

        // The fields are replaced only after every new triangle is written.
        vertices = new_vertices;
        tvertices = new_tvertices;
        normals = new_normals;
        indices = new_indices;
    }

    /**
     * Must follow the last add_side, because each later add_side builds new arrays that are handed
     * on only when this runs again.
     */
    public void make_drawable()
    {
        setVertices(vertices);
        setTextureVertices(tvertices);
        setNormals(normals);
        setIndices(indices);
    }
}
