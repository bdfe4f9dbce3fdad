/*
 * Models one segment in a branching lightning tree: two endpoints, a parent link, a list of child
 * segments, branch and generation IDs, and the opacity and thickness values used when drawing. The
 * constructor first sets the drawing defaults through initParameter, then copies the endpoints and
 * creates an empty child list through init. The vector helpers build fresh Vector2 objects, so
 * reading direction, length or normal never moves the stored endpoints.
 */
package com.oplus.weathereffect.thunder;

import com.valberen.gdxlite.math.Vector2;

import java.util.Vector;

public class LineSeg {
    public Vector2 startPoint;
    public Vector2 endPoint;
    public float length; // 样条的长度
    public int branchChildCount; // 该支流的孩子个数
    public Vector2 branchEndPoint; // end point of the branch this segment belongs to
    public int branchID; // 本条样条的ID编号
    public int branchStartGenerationID; // 该样条的根ID，运用它来组合样条使用
    public int generationID; // 样条对应的分形的级数
    public Vector childList;           // 子树列表
    public LineSeg father;             // 父节点
    public boolean isDrawedBefore;       // 是否已绘制过
    public float mOpacity;                   //透明度
    public float mStartOpacity;                   //初始透明度
    public int draw_count;

    public boolean mResetFlag;  // 增加一个重置的标志位
    public float mMinOpacity;
    public float mSlim;
    public float mStartSlim;
    public float mMinSlim;
    public boolean mBloomFlag;           // 是否播放Bloom和阴影渲染，标志位
    public boolean mIsBranchHead;        // 每条树枝的头节点
    public boolean mFadeOut;             // 闪电是否消失

    public int mLightningID;             //Lightning类的编号

    /**
     * 线段类的构造函数
     */
    public LineSeg(Vector2 p1, Vector2 p2) {
        initParameter();
        init(p1,p2);
    }

    /**
     * 添加子树，如果子树已经存在则返回false，否则返回true
     * */
    public boolean addChild(LineSeg addSeg) {
        // Children are compared by identity, so the same object is added only once; this check is
        // linear in the child count.
        int v_size = childList.size();
        for (int i = 0; i < v_size; i++) {
            if (childList.elementAt(i) == addSeg ) return false;
        }
        childList.add(addSeg);
        return true;
    }

    /**
     * 删除子树， 如果没有该子树则返回false，否则返回true
     * */
    public boolean removeChild(LineSeg delSeg) {
        int v_size = childList.size();
        for (int i=0; i<v_size; i++) {
            if (childList.elementAt(i) == delSeg) {
                // Only the first identical entry is removed, and then the method returns.
                childList.removeElementAt(i);
                return true;
            }
        }
        return false;
    }

    /**
     * 返回一条线段的长度
     */
    public float getLen() {
        // The endpoints are copied before sub, which changes the vector it is called on, so
        // startPoint and endPoint stay untouched. For example, (0,0) to (3,4) gives 5.
        return new Vector2(startPoint).sub(new Vector2(endPoint)).len();
    }

    /**
     * 取样条起点-终点的方向
     */
    public Vector2 getDir() {
        return (new Vector2(endPoint)).sub(new Vector2(startPoint)).nor();
    }

    public Vector2 getVec() {
        return (new Vector2(endPoint)).sub(new Vector2(startPoint));
    }

    /**
     * 取样条的单位右手法线方向
     */
    public Vector2 getRightNormal() {
        Vector2 vec = getDir();
        // Rotates the unit direction a quarter turn clockwise: direction (0,1) gives (1,0).
        return new Vector2(vec.y, -vec.x);
    }

    /**
     * 取得一条样条的的中点
     */
    public Vector2 getMidPoint() {
        return new Vector2((startPoint.x + endPoint.x)/2.f, (startPoint.y + endPoint.y)/2.f);
    }

    public void init(Vector2 i_startPoint,Vector2 i_endPoint) {
        startPoint  = new Vector2(i_startPoint);
        endPoint	= new Vector2(i_endPoint);
        // Calling init again replaces the child list, dropping all existing children.
        childList = new Vector();
    }

    public void initParameter() {
        // A value of -1 marks IDs that are not yet assigned.
        branchID = -1;
        branchStartGenerationID = -1;
        generationID = -1;
        father = null;
        isDrawedBefore = false;
        // Segments start at 0.7 opacity and width 4; mStartOpacity and mStartSlim record these
        // starting values.
        mOpacity = .7f;
        mStartOpacity = mOpacity;
        draw_count = 0;
        mMinOpacity = 0;
        mSlim = 4;
        mStartSlim = mSlim;

        mMinSlim = 0;
        mBloomFlag = false;
        mIsBranchHead = false;
        branchChildCount = 0;
        mFadeOut = false;
        mResetFlag = false;
    }
}
