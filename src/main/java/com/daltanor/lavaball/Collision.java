package com.daltanor.lavaball;

import com.daltanor.math.Vector3;

/**
 * Every Vector3.alloc() here is matched by a Vector3.free() on each return path. Keep the counts
 * equal when adding exits.
 */
public class Collision
{
    public static float ZERO = .000001f;

    public static class Result
    {
        boolean intersection;
        boolean test_edges;
        float dist;
        Vector3 normal;
        Plane p;
        Vector3 point;
        int reason;

        public Result()
        {
            normal = new Vector3();
            point = new Vector3();
        }
    }

    /**
     * True when the ball center sits between radius and radius + 0.003 in front of the plane, and
     * the movement is nearly parallel to it (|dot| < 0.003) or shorter than 0.008. dist = normal .
     * (vpoint - ppoint).
     */
    public static boolean onPlane(Vector3 ppoint, Vector3 pnormal, Vector3 vpoint, Vector3 vdir, float radius)
    {
        float dist;
        float dot;
        Vector3 vector = Vector3.alloc();

        Vector3.subtract(vector, ppoint, vpoint);
        dist = -Vector3.dot_product(pnormal, vector);

        if (dist < radius || dist > radius + .003f /* plane err margin */)
        {
            Vector3.free();
            return false;
        }

        //test if our projection vector brings us towards the plane or parallel with it
        dot = Vector3.dot_product(vdir, pnormal);

        if (dot < .003f && dot > -.003f)
        {
            Vector3.free();
            return true;
        }

        //a very short movement still counts as resting on the plane
        if (Vector3.length(vdir) < .008f)
        {
            Vector3.free();
            return true;
        }

        Vector3.free();

        return false;

    }

    /**
     * Compares the sphere's point vpoint + radius*normal with the moved point vpoint + vdir -
     * radius*normal. It is true when they fall on different sides of the plane.
     */
    public static boolean testCross(Vector3 ppoint, Vector3 pnormal, Vector3 vpoint, Vector3 vdir, float radius)
    {
        Vector3 v1;
        Vector3 p1, p2;
        boolean result = false;

        v1 = Vector3.alloc();
        p1 = Vector3.alloc();
        p2 = Vector3.alloc();

        Vector3.scale(v1, pnormal, radius);
        Vector3.add(p1, vpoint, v1);
        Vector3.add(p2, vpoint, vdir);
        Vector3.subtract(p2, p2, v1);

        if (testBehind(ppoint, pnormal, p1) != testBehind(ppoint, pnormal, p2))
            result = true;

        Vector3.free();
        Vector3.free();
        Vector3.free();

        return result;
    }

    /**
     * t is the fraction of vdir travelled before the plane is reached. Example: plane z=0 with
     * normal (0,0,1), point at z=2, vdir (0,0,-4): t = -2 / -4 = 0.5, hit at z=0. result.dist is
     * this fraction, not a length.
     */
    public static void testInsertion(Result result, Vector3 ppoint, Vector3 pnormal, Vector3 vpoint, Vector3 vdir)
    {
        //detect insertion of a point moving in direction 'dir' through a plane with the normal n
        //can be used for detecting touching of vertices
        float dot;
        Vector3 vector = Vector3.alloc();

        result.intersection = false;

        dot = Vector3.dot_product(vdir, pnormal);

        // Parallel movement never hits, and returning here avoids dividing by zero.
        if (dot == 0)
        {
            Vector3.free();
            return;
        }

        Vector3.subtract(vector, ppoint, vpoint);
        float t;
        t = Vector3.dot_product(pnormal, vector);
        t = t / dot;

        if (t < 0)
        {
            Vector3.free();
            return; // collision is behind direction of travel
        }
        if (t > 1)
        {
            Vector3.free();
            return; // collision is farther away than our vector describes
        }
            /* compute collision normal and distance traveled */

        result.intersection = true;
        Vector3.copy(result.normal, pnormal);
        result.dist = t;
        Vector3.scale(result.point, vdir, result.dist);
        Vector3.add(result.point, vpoint, result.point);

        Vector3.free();
    }

    public static boolean testTouch(Vector3 point, Vector3 vpoint, Vector3 vdir, float radius)
    {

        boolean result = false;
        float dot;

        Vector3 vector = Vector3.alloc();

        Vector3.subtract(vector, vpoint, point);
        dot = Vector3.dot_product(vector, vdir);

        if (Vector3.length(vector) - dot < radius)
            result = true;

        Vector3.free();
        return result;
    }

    /**
     * Sphere version of the point test. It also sets test_edges when a face hit is impossible but
     * an edge may still be reached.
     */
    public static void testInsertion(Result result, Vector3 ppoint, Vector3 pnormal, Vector3 vpoint, Vector3 vdir, float radius)
    {

        result.intersection = false;
        result.test_edges = false;

        Vector3 vector = Vector3.alloc();
        float dot;

        //initial point
        Vector3 start = Vector3.alloc();

        //test if our projection vector brings us towards the plane or parallel with it
        dot = Vector3.dot_product(vdir, pnormal);

        if (dot == 0)
        {
            //parallel, check for edge collision
            result.test_edges = true;
            Vector3.free();
            Vector3.free();
            return;
        }

        //poor mans back removal (face could be redrawn after collision)

        if (dot > 0)
        {
            //we come from behind - fat point could come from the angle of the plane (but no further than the radius)
            if (radius > Math.abs(dot))
                result.test_edges = true;

            Vector3.free();
            Vector3.free();
            return;
        }

        //fat point adjustment

        Vector3.inverse(start, pnormal);

        // start is the sphere point nearest the plane: vpoint - radius*normal.
        Vector3.scale(start, start, radius);
        Vector3.add(start, vpoint, start);

        Vector3.subtract(vector, ppoint, start);

        float t;

        t = Vector3.dot_product(pnormal, vector);
        t = t / dot;

        if (t < 0)
        {
            // The plane is already passed, but edges remain possible when radius exceeds |dot|.
            // dot grows with the length of vdir.
            if (radius > Math.abs(dot))
                result.test_edges = true;

            Vector3.free();
            Vector3.free();
            return; // collision is behind direction of travel
        }
        if (t > 1)
        {
            Vector3.free();
            Vector3.free();
            return; // collision is farther away than our vector describes
        }
            /* compute collision normal and distance traveled */

        result.intersection = true;
        Vector3.copy(result.normal, pnormal);
        result.dist = t;
        Vector3.scale(result.point, vdir, result.dist);
        Vector3.add(result.point, start, result.point);

        Vector3.free();
        Vector3.free();
    }

    /**
     * Edge test. It finds the point on the sphere's outline that first meets the face along the
     * bound edge, then runs the point insertion test from there.
     */
    public static void testEdgeStrike(Result result, Vector3 ppoint, Vector3 pnormal, Vector3 vpoint, Vector3 vdir, float radius, Plane bound)
    {

        //we come from the side and have a full radius sized circle
        float chord;
        float y;
        float dist;

        //some local stuff
        Vector3 point = Vector3.alloc();
        Vector3 vector = Vector3.alloc();
        Vector3 nnormal = Vector3.alloc();
        Vector3 edir = Vector3.alloc();
        Vector3 tempn = Vector3.alloc();

        result.intersection = false;

        //make up a plane perpendicular to the wall plane and passing through the center of the ball
        //v = vector along the wall and perpendicular to the ball's movement

        //project on the wall and subtract out the direction we're moving
        Vector3.cross_product(vector, pnormal, bound.normal);
        // The component of vdir along the edge direction is removed, leaving edir.
        dist = Vector3.dot_product(vector, vdir);
        Vector3.scale(vector, vector, dist);
        Vector3.subtract(edir, vdir, vector);
        Vector3.normalize(vector, edir);

        Vector3.cross_product(nnormal, bound.normal, vector);
        Vector3.normalize(nnormal, nnormal);
        Vector3.cross_product(nnormal, nnormal, vector);
        Vector3.normalize(nnormal, nnormal);

        Vector3.subtract(vector, bound.origin, vpoint);

        // dist is the edge's offset from the ball center across the cut plane. Beyond ±radius the
        // sphere cannot reach the edge.
        dist = Vector3.dot_product(nnormal, vector);

        //edge is out of reach of the ball
        if (dist < -radius || dist > radius)
        {
            Vector3.free();
            Vector3.free();
            Vector3.free();
            Vector3.free();
            Vector3.free();
            return;
        }

        Vector3.scale(vector, nnormal, dist);
        //figure out chord
        y = radius * radius;
        dist = dist * dist;

        // Chord = sqrt(r² - d²), e.g. r = 1, d = 0.6 gives 0.8.
        chord = (float) Math.sqrt(y - dist);
        //put chord on plane

        Vector3.normalize(point, edir);
        Vector3.scale(point, point, chord);
        Vector3.add(vector, vector, point);
        Vector3.add(point, vpoint, vector);

        //test insertion with the idealized fat point
        testInsertion(result, ppoint, pnormal, point, vdir);

        if (result.intersection)
        {
            //test each point against the edges we are bound to
            if (bound.has_edge)
            {
                // Hits lying behind bound.origin or past bound.end along the edge are dropped.
                Vector3.cross_product(tempn, bound.normal, pnormal);

                if (testBehind(bound.origin, tempn, result.point))
                    result.intersection = false;
                else
                {
                    Vector3.inverse(tempn, tempn);
                    if (testBehind(bound.end, tempn, result.point))
                        result.intersection = false;
                }
            }

            if (result.intersection)
            {
                Vector3.scale(result.point, vdir, result.dist);
                Vector3.add(result.point, point, result.point);
            }
            // vector runs from the center to the contact point, so this normal points back at the
            // center with length sqrt(d² + chord²) = radius. It is set even when the hit was
            // rejected.
            Vector3.inverse(result.normal, vector);
        }

        Vector3.free();
        Vector3.free();
        Vector3.free();
        Vector3.free();
        Vector3.free();
    }

    /**
     * True when vpoint is on or behind the plane; exactly on the plane counts as behind.
     */
    public static boolean testBehind(Vector3 ppoint, Vector3 pnormal, Vector3 vpoint)
    {
        float dot;
        Vector3 vector = Vector3.alloc();

        Vector3.subtract(vector, ppoint, vpoint);

        dot = Vector3.dot_product(pnormal, vector);

        Vector3.free();
        if (dot < 0.0f)
            return false;

        return true;
    }
}
