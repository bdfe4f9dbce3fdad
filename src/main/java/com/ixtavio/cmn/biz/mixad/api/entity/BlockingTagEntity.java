/*
 * Models a blocking keyword tag as a tree. Each tag holds an id, a type, a name, a description, a
 * transparent string and child tags taken from its tags array. The static parseToList turns an
 * array into tags, and the constructor calls it for the children, so the two recurse until an
 * array is missing or empty. Parceling writes only the raw JSON, and the creator rebuilds the
 * whole subtree from it.
 */
package com.ixtavio.cmn.biz.mixad.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixtavio.cmn.an.logan.LogTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * des ：广告关键词实体类.
 *
 */
public class BlockingTagEntity implements Parcelable {

    /**
     * Log tag, also returned by getTag for use inside the creator.
     */
    private static final String TAG = "BlockingTagEntity";
    //id
    private int id;
    //类型
    private int type;
    //名字
    private String name;
    //描述
    private String desc;
    private String transparent;
    //子屏蔽词
    private List<BlockingTagEntity> tags;
    //json对象
    private JSONObject jsonObject;

    /**
     * 构造方法
     * @param jsonObject 广告关键词json对象
     */
    public BlockingTagEntity(JSONObject jsonObject) {
        // Children are parsed last, so if that step throws, the id, type, name, desc and
        // transparent values already read are kept.
        try {
            this.jsonObject = jsonObject;
            if (jsonObject != null) {
                this.id = jsonObject.optInt("id");
                this.type = jsonObject.optInt("type");
                this.name = jsonObject.optString("name");
                this.desc = jsonObject.optString("desc");
                this.transparent = jsonObject.optString("transparent");
                this.tags = parseToList(jsonObject.optJSONArray("tags"));
            }
        } catch (Exception e) {
            LogTool.w(TAG, "", e);
        }
    }

    /**
     * Public so AdEntity can build its top-level list. It returns null for a null or empty array.
     * Otherwise the list is created before the loop, so an array whose first element throws still
     * gives an empty list rather than null. Example: [{"id":1,"tags":[{"id":2}]}] gives one tag
     * whose tags list holds one child, and that child's tags are null.
     */
    public static List<BlockingTagEntity> parseToList(JSONArray jsonArray){
        List<BlockingTagEntity> blockingTagList = null;
        try {
            if ((jsonArray != null) && (jsonArray.length() > 0)) {
                blockingTagList = new ArrayList<BlockingTagEntity>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    BlockingTagEntity blockingTagEntity = null;
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        blockingTagEntity = new BlockingTagEntity(jsonObject);
                        blockingTagList.add(blockingTagEntity);
                    }
                }
            }
        } catch (Exception e) {
            LogTool.w(TAG, "", e);
        }
        return blockingTagList;
    }


    public static final Parcelable.Creator<BlockingTagEntity> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return readEntity(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newEntityArray(size);
        }

        // Reads the one JSON string and rebuilds the tag with all its children. Text that does not
        // parse is logged and gives null.
        public BlockingTagEntity readEntity(Parcel parcel) {
            if (parcel != null) {
                try {
                    JSONObject jsonObject = new JSONObject(parcel.readString());
                    return new BlockingTagEntity(jsonObject);
                } catch (Exception e) {
                    LogTool.w(BlockingTagEntity.getTag(), "", e);
                }
            }
            return null;
        }

        public BlockingTagEntity[] newEntityArray(int size) {
            return new BlockingTagEntity[size];
        }
    };


    /**
     * Writes only the raw JSON text, which already contains the nested tags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            try {
                dest.writeString(jsonObject.toString());
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }
        }
    }

    @Override
    public String toString() {
        return "BlockingTagEntity{" +
                "id=" + id +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", transparent='" + transparent + '\'' +
                ", tags=" + tags +
                ", jsonObject=" + jsonObject +
                '}';
    }

    /**
     * Returns the same value as TAG.
     */
    public static String getTag() {
        return TAG;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public String getName() {
        return name;
    }

    /**
     * Child tags, or null when this tag has none.
     */
    public List<BlockingTagEntity> getTags() {
        return tags;
    }

    public String getTransparent() {
        return transparent;
    }

    public int getType() {
        return type;
    }
}
