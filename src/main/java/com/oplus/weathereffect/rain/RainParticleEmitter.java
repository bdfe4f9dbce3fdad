/*
 * Spawns rain-drop particles into a RainParticlesSystem. Each drop starts at a random point around
 * the emitter centre and moves along a downward vector tilted by a jittered angle. Its speed gets
 * a random boost, and it carries a constant vertical acceleration, a randomized size and a type
 * index that the shader receives as a_type.
 */
package com.oplus.weathereffect.rain;

import com.valberen.gdxlite.math.Vector2;
import com.valberen.gdxlite.math.Vector3;

import java.util.Random;

/**
 * 雨滴粒子发射器
 */


public class RainParticleEmitter {

    public final Random random = new Random();   //随机数发生器

    public Vector3 mCenter;                    //雨滴中心点
    public float mShiftX;                      //雨滴中心偏离值
    public float mShiftZ;                      //雨滴中心偏离值
    public float mDegree;                      //角度
    public float mDegreeRandom;                //角度随机数
    public float mGravity;                     //重力
    public float mSpeed;                       //速度
    public float mSpeedRandom;                 //速度随机数
    public float mSize;                        //大小
    public float mCPSizeScale;                 //大小缩放
    public float mCPSpeedScale;                //速度缩放
    public Random mRandom = new Random();

    public RainParticleEmitter(Vector3 center,
                        float shiftX,
                        float shiftZ,
                        float degree,
                        float gravity,
                        float speed,
                        float size,
                        float speedRandom,
                        float degreeRandom,
                        float CPSizeScale,
                        float CPSpeedScale) {
        mCenter = center;
        mDegree = degree;
        mGravity = gravity;
        mShiftX = shiftX;
        mShiftZ = shiftZ;
        mSpeed = speed;
        mSize = size;
        mSpeedRandom = speedRandom;
        mDegreeRandom = degreeRandom;
        mCPSizeScale = CPSizeScale;
        mCPSpeedScale = CPSpeedScale;
    }

    /**
     * 添加粒子
     * @param particles 粒子系统
     * @param time 起始时间
     * @param count 粒子数量
     */
    public void addParticles(RainParticlesSystem particles, float time, int count) {

        for (int i = 0; i < count; i++) {

            // The expression random*2-1 maps [0,1) to [-1,1), so x and z land within plus or minus
            // the shift around the centre.
            float tx = (mCenter.x + mShiftX * (random.nextFloat() * 2f - 1f));
            float ty = mCenter.y;
            float tz = (mCenter.z + mShiftZ * (random.nextFloat() * 2f - 1f));

            // The angle is the negated configured degree plus up to ±mDegreeRandom. The vector
            // (0,-1) is rotated by it, normalized, then scaled by the speed times a factor in [1,
            // 1+mSpeedRandom).
            float angle = -mDegree + mDegreeRandom * (random.nextFloat() * 2f - 1f);
            Vector2 vel = new Vector2(0, -1).rotate(angle).nor();
            vel = vel.scl(mSpeed * (random.nextFloat() * mSpeedRandom + 1f));
            Vector2 acc = new Vector2(0, mGravity);
            float sz = mSize;

            int type;
            // Only drops near the +z edge become type 0 with scaled size and speed. With centre z
            // 0 and shift 0.2, as RainSprite passes, z must exceed 0.18, which means r > 0.95, so
            // about 5% of drops.
            if(tz > mShiftZ - 0.02f){
                //constant particle
                type = 0;
                sz = sz * mCPSizeScale;
                vel.scl(mCPSpeedScale);
            }else{
                // For r in [0,1), floor(r*2.5) yields 0, 1 or 2, and 2 occurs only when r ≥ 0.8.
                type = (int)(Math.floor(mRandom.nextFloat()*2.5));  //depth
                if (type == 6)
                    sz = sz * 2;
            }

            // The final size is multiplied by a factor in [0.6, 1.4).
            sz = (float)(sz * (random.nextFloat() * 0.8 + 0.6f));

            particles.addParticle(new Vector3(tx,ty,tz),
                    vel, acc, time, sz, type);
        }
    }
}
