package cn.org.bjca.sdk.core.entity;

/** Answer of the sign service to a signature submission: the bind answer plus its data. */
public class CallBackEntity extends NetBackEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }
}
