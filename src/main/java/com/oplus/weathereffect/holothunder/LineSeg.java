package com.oplus.weathereffect.holothunder;

import com.valberen.gdxlite.math.Vector2;

import java.util.Vector;

/**
 * Segments composing lightning
 */
public class LineSeg
{
    // the start point of this line segment, also the end point of its parent
    public Vector2 startPoint;

    // the end point
    public Vector2 endPoint;

    // branch'ID of this line segment, marking the
    // branch ID it belongs to, if this segment doesn't belong
    // to any branch, then it's -1
    public int branchID;

    // the generation at which its branch starts
    public int branchStartGenerationID;

    // length
    public float length;

    // the generation of this segment, counted from the root
    public int generationID;

    // a vector containing all the line segments
    // grown from this segment
    public Vector childList;

    // the segment it grows from, that is to say
    // the parent node of this segment
    public LineSeg father;

    // the current opacity of this segment
    public float mOpacity;

    // the initial opacity
    public float mStartOpacity;

    // the minimal opacity
    public float mMinOpacity;

    // the current slim
    public float mSlim;

    // the initial slim
    public float mStartSlim;

    // the minimal slim
    public float mMinSlim;

    // a flag indicating if it has already been drawed
    public boolean isDrawedBefore;

    // if the line is bloom
    public boolean mBloomFlag;

    // the lightning id it belongs to
    public int mLightningID;

    // the number of branches it has
    public int branchChildCount;

    // the end point of the branch
    public Vector2 branchEndPoint;

    // the times this segment has been drawed
    public int draw_count;

    // true, if this segment is the head of a branch
    public boolean mIsBranchHead;

    // if gradually fades out
    public boolean mFadeOut;

    // reset flag
    public boolean mResetFlag;

    /**
     * Both steps are needed: initParameter leaves the points and child list unset, and init leaves
     * the flags and fade values alone.
     */
    public LineSeg(Vector2 startPoint, Vector2 endPoint) {
        // initialize the parameters
        initParameter();

        // initialize the members
        init(startPoint, endPoint);
    }

    /**
     * Duplicates are found by reference, not by coordinates; adding the same segment twice returns
     * false and leaves the list unchanged. The child's father field is not set here.
     */
    public boolean addChild(LineSeg child)
    {
        int num = childList.size();
        for(int i = 0; i < num; i++)
            if(childList.elementAt(i) == child)
                return false;
        childList.add(child);
        return true;
    }

    /**
     * Removes only the first entry that is the same object and returns false when it is absent;
     * the child's father field is left as it was.
     */
    public boolean removeChild(LineSeg child)
    {
        int num = childList.size();
        for(int i = 0; i < num; i++)
        {
            if(childList.elementAt(i) == child)
            {
                childList.removeElementAt(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Works on copies of both points, so the stored points are never changed by this call.
     */
    public float getLen()
    {
        return new Vector2(startPoint).sub(new Vector2(endPoint)).len();
    }

    public Vector2 getDir() {
        return new Vector2(endPoint).sub(new Vector2(startPoint)).nor();
    }

    public Vector2 getVec() {
        return new Vector2(endPoint).sub(new Vector2(startPoint));
    }

    /**
     * Turns the unit direction a quarter turn clockwise: a direction of (1, 0) gives (0, -1), the
     * right side when y points up.
     */
    public Vector2 getRightNormal()
    {
        Vector2 temp = getDir();
        return new Vector2(temp.y, -temp.x);
    }

    /**
     * E.g. a segment from (0, 0) to (4, 2) has its midpoint at (2, 1).
     */
    public Vector2 getMidPoint()
    {
        return new Vector2(
                (startPoint.x + endPoint.x)/2,
                (startPoint.y + endPoint.y)/2);
    }

    /**
     * initialize the points and the child list
     * @param start: the start position of this segment
     * @param end: the end position of this segment
     */
    public void init(Vector2 start, Vector2 end)
    {
        // Stores copies, so later changes to the caller's vectors do not move this segment.
        startPoint = new Vector2(start);
        endPoint = new Vector2(end);
        // A fresh list drops any earlier children; their father fields are not cleared.
        childList = new Vector();
    }

    /**
     * initialize the parameters
     */
    public void initParameter()
    {
        // set the initial branchID as -1
        branchID = -1;

        // set the initial branchstartID
        branchStartGenerationID = -1;

        // set the initial generationID
        generationID = -1;

        // set the pointer pointing to its father
        father = null;

        // not drawn yet
        isDrawedBefore = false;

        // the current opacity
        mOpacity = 0.7f;

        // the start opacity
        mStartOpacity = 0.7f;

        // set the initial draw as 0
        draw_count = 0;

        // the minimal opacity
        mMinOpacity = 0.0f;

        // the current slim
        mSlim = 4f;

        // the slim start
        mStartSlim = 4f;

        // the min slim
        mMinSlim = 0.0f;

        // the bloom flag
        mBloomFlag = false;

        // if it is the head of a branch
        mIsBranchHead = false;

        // branch child count
        branchChildCount = 0;

        // fade out
        mFadeOut = false;

        // reset
        mResetFlag = false;
    }
}
