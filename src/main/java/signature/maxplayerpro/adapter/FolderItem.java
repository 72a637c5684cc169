/*
 * Holds one folder's name and path, plus the list of its videos, which MainActivity fills while it
 * groups.
 */
package signature.maxplayerpro.adapter;

import java.util.ArrayList;

public class FolderItem {

    private String name, path;
    public ArrayList<Video> videoList = new ArrayList<>();

    public FolderItem(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getname() { return name; }
    public String getPath() { return path; }
}
