/*
 * Maps a row of tab_print_list holding a drawing map name and an int count, under an
 * auto-increment key. The class is Serializable and has no accessor for _id, so the key is only
 * reachable through whatever reads the annotated field.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

import java.io.Serializable;

@Table(name = "tab_print_list")
public class PrintPreviewListEntity implements Serializable {
    /**
     * Marked autoIncrement, unlike the block entities whose keys callers assign.
     */
    @Id(autoIncrement = true)
    private int _id;// 自增ID

    /**
     * Starts as an empty string, not null.
     */
    private String drawMapNamer = "";
    private int blockDarawingCount;// Draw表里模板的数目

    public String getDrawMapNamer() {
        return drawMapNamer;
    }

    public void setDrawMapNamer(String drawMapNamer) {
        this.drawMapNamer = drawMapNamer;
    }


    public int getBlockDarawingCount() {
        return blockDarawingCount;
    }

    public void setBlockDarawingCount(int blockDarawingCount) {
        this.blockDarawingCount = blockDarawingCount;
    }

    /**
     * Prints only the map name and count, not _id.
     */
    @Override
    public String toString() {
        return "PrintPreviewListEntity{" +
                "drawMapNamer='" + drawMapNamer + '\'' +
                ", blockDarawingCount=" + blockDarawingCount +
                '}';
    }
}
