/*
 * Holds one folder entry for the picker: directory path, display name, photo count and cover path,
 * as plain mutable fields. The camera entry sets only its name; the all-photos entry leaves
 * dirPath null.
 */
package com.melravex.bicycleshop.zxing.photo;

public class FolderItem {

    private String coverPath; // 封面路径
    private String name;      // 文件夹名
    private int count;        // 该文件夹下图片总数
    private String dirPath;   // 文件夹路径


    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

}
