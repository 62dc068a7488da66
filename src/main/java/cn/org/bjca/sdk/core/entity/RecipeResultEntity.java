package cn.org.bjca.sdk.core.entity;

/** Answer of the sign service to a sign status query: the recipe waiting to be signed. */
public class RecipeResultEntity {

    private String status;
    private String message;
    private RecipeEntity data;

    /**
     * True when the sign service answered with status "0" and a recipe.
     */
    public boolean isOK() {
        return "0".equals(status) && data != null && data.getBody() != null;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public RecipeEntity getData() {
        return data;
    }

    /** A recipe waiting for the doctor's signature: request head and recipe body. */
    public static class RecipeEntity {
        private HeadEntity head;
        private RecipeBody body;

        public HeadEntity getHead() {
            return head;
        }

        public RecipeBody getBody() {
            return body;
        }
    }

    /** signBusinessId is the Base64 text of the data to sign; uniqueId names the sign request. */
    public static class RecipeBody {
        private String uniqueId;
        private String signBusinessId;

        public String getUniqueId() {
            return uniqueId;
        }

        public String getSignBusinessId() {
            return signBusinessId;
        }
    }
}
