/*
 * Describes a suggested move of one TextView toward the edge of another: the direction, the gap to
 * the obstacle, the target X and Y, and an overlap flag. It only stores values that a caller
 * computes and does no layout math itself. Most fields have package access, so code in this
 * package can write them without going through the setters. suggestionX and suggestionY are
 * private.
 */
package com.bralaren.pinanda.entity;

import android.widget.TextView;

public class PositionSuggestionEntity {

    /**
     * 需要移动的控件
     */
    TextView movingView;

    /**
     * 移动的方向 0，1，2，3，分别表示水平方式的左右，垂直方式的上下
     */
    int moveDirection;

    /**
     * 要移动到哪个控件的边缘
     */
    TextView ObstacleView;


    /**
     * 控件之前的距离
     */
    int distanceToObstacleView;

    /**
     * 移动后的X,Y位置
     */
    private int suggestionX;
    /**
     * Like suggestionX, this starts at 0 until set, and 0 is also a valid coordinate, so the value
     * cannot signal "no suggestion".
     */
    private int suggestionY;

    /**
     * 是否重合， 0表示不重合，1表示x轴重合，2表示y轴重合
     */
    int isRecently;


    public int getMoveDirection() {
        return moveDirection;
    }

    public void setMoveDirection(int moveDirection) {
        this.moveDirection = moveDirection;
    }

    public TextView getMovingView() {
        return movingView;
    }

    public void setMovingView(TextView movingView) {
        this.movingView = movingView;
    }

    public TextView getObstacleView() {
        return ObstacleView;
    }

    public void setObstacleView(TextView obstacleView) {
        this.ObstacleView = obstacleView;
    }

    public int getDistanceToObstacleView() {
        return distanceToObstacleView;
    }

    public void setDistanceToObstacleView(int distanceToObstacleView) {
        this.distanceToObstacleView = distanceToObstacleView;
    }

    public int getSuggestionX() {
        return suggestionX;
    }

    public void setSuggestionX(int suggestionX) {
        this.suggestionX = suggestionX;
    }

    public int getSuggestionY() {
        return suggestionY;
    }

    public void setSuggestionY(int suggestionY) {
        this.suggestionY = suggestionY;
    }

    public int getIsRecently() {
        return isRecently;
    }

    public void setIsRecently(int isRecently) {
        this.isRecently = isRecently;
    }

    /**
     * ObstacleView must be set before this is called, because getText() is called on it and a null
     * view throws NullPointerException.
     */
    @Override
    public String toString() {
        return "PositionSuggestionEntity{" +
                "ObstacleView=" + ObstacleView.getText().toString().trim() +
                ", distanceToObstacleView=" + distanceToObstacleView +
                ", isRecently=" + isRecently +
                '}';
    }
}
