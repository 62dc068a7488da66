/*
 * Builds request parameters for the discover feature's list, search, detail, questionnaire,
 * library and comment endpoints, and hands each map to HttpUtils with a callback object that turns
 * the JSON reply into Handler messages. The package-private parse methods each map one JSON item
 * into a DiscoverInfo. Each reads its own set of keys and sets a source number through
 * setPridedType. DiscoverListCallback2 picks among them by the entrance value passed to
 * loadDiscoverList. Login state from UserSession decides whether department filters carry the
 * user's department or an empty string, and both comment calls turn topic type 1, 2 or 3 into the
 * same commentType/serviceType pair.
 */
package com.hk515.jybdoctor.discover;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.CommentInfo;
import com.hk515.jybdoctor.entity.DiscoverInfo;
import com.hk515.jybdoctor.fragments.BaseFragment;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发现模块网络请求
 */
public class DiscoverApi {
    /**
     * 资讯/病历/文章列表<br>
     */
    public static void loadDiscoverList(Activity context, BaseFragment fr, String url, Handler impl,
                                        int index, String keyword, int discoverentrance) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The search key is added only for a non-empty keyword, so a plain list request sends no
        // searchKeyWord at all.
        if (!StringUtils2.isEmpty(keyword)) {
            params.put("searchKeyWord", keyword);
        }
        // Only entrances 1, 2 and 119 get a departmentId key, which are the same three values
        // DiscoverListCallback2 knows how to parse. A logged-out user still sends the key, with an
        // empty value, while other entrances send no department key at all.
        if (discoverentrance == 1 || discoverentrance == 2 || discoverentrance == 119) {
            if (UserSession.getInstance().isLogin()) {
                params.put("departmentId", UserSession.getInstance().getUser().professionalDepartmentId);
            } else {
                params.put("departmentId", "");
            }
        }
        // Each call starts a new empty list that the callback fills when the reply arrives, so the
        // list handed to the Handler holds only this request's items.
        ArrayList<DiscoverInfo> commList = new ArrayList<>();

        // A failure while adding the page index is ignored, and the request is still sent with the
        // parameters gathered so far.
        try {
            HttpUtils.addPageIndexParams(params, index);
        } catch (Exception error) {

        }
        DiscoverListCallback2 callback = new DiscoverListCallback2(discoverentrance, commList, impl, context);
        HttpUtils.requestWithFragment(context, params, url, callback, fr);
    }

    /**
     * Maps an article item. A null item yields an empty DiscoverInfo rather than null, so callers
     * can add the result to a list without checking. Missing keys become "", 0 or false through
     * the opt* getters. Unlike the news and medical record parsers, the category and
     * discoveryPageId come from the JSON rather than being fixed or copied from the id.
     */
    static DiscoverInfo parseArticle(JSONObject item) {
        DiscoverInfo mInfo = new DiscoverInfo();
        if (item == null) {
            return mInfo;
        }
        mInfo.setId(item.optString("articleId"));
        mInfo.setMinPic(item.optString("imageUrl"));
        mInfo.setTitle(item.optString("title"));
        mInfo.setLinkUrl(item.optString("shareUrl"));
        mInfo.setContent(item.optString("introduction"));
        mInfo.setClickCount(item.optInt("clickCount"));
        mInfo.setH5Content(item.optString("contents"));
        mInfo.setPridedType(item.optInt("articleCategory"));
        mInfo.setIsTurnUrl(item.optBoolean("isTurnUrl", false));
        mInfo.setTurnUrlTxt(item.optString("turnUrl"));

        //发现页id
        mInfo.setDiscoveryPageId(item.optString("discoveryPageId"));
        return mInfo;
    }

    /**
     * Maps an industry news item. shareUrl fills both the link and the share URL, the page id is
     * copied from the news id, and the source is always set to 1 whatever the JSON holds.
     */
    static DiscoverInfo parseIndustryNews(JSONObject item) {
        DiscoverInfo mInfo = new DiscoverInfo();
        if (item == null) {
            return mInfo;
        }
        mInfo.setId(item.optString("industryNewsId"));
        mInfo.setMinPic(item.optString("minPic"));
        mInfo.setTitle(item.optString("newsTitle"));
        mInfo.setContent(item.optString("summary"));
        mInfo.setClickCount(item.optInt("clickCount"));
        mInfo.setH5Content(item.optString("newsContent"));
        mInfo.setIsClosedComment(item.optBoolean("isComment"));
        mInfo.setLinkUrl(item.optString("shareUrl"));
        mInfo.setShareUrl(item.optString("shareUrl"));
        mInfo.setShareTitle(item.optString("shareTitle"));
        mInfo.setShareContent(item.optString("shareContent"));
        mInfo.setSharePicUrl(item.optString("sharePicUrl"));
        mInfo.setIsTurnUrl(item.optBoolean("isTurnUrl", false));
        mInfo.setTurnUrlTxt(item.optString("turnUrl"));
        //发现页id,和id一样
        mInfo.setDiscoveryPageId(mInfo.getId());
        mInfo.setPridedType(1);//设置行业动态来源为1
        return mInfo;
    }

    /**
     * Maps a medical record item with the same share fields as news, plus an image list. The
     * source is fixed at 2.
     */
    static DiscoverInfo parseMedicalRecord(JSONObject item) {
        DiscoverInfo mInfo = new DiscoverInfo();
        if (item == null) {
            return mInfo;
        }
        mInfo.setId(item.optString("medicalRecordId"));
        mInfo.setMinPic(item.optString("coverUrl"));
        mInfo.setTitle(item.optString("medicalrecordTitle"));
        mInfo.setContent(item.optString("summary"));
        mInfo.setClickCount(item.optInt("clickCount"));
        mInfo.setH5Content(item.optString("contents"));
        mInfo.setIsClosedComment(item.optBoolean("isComment"));
        mInfo.setLinkUrl(item.optString("shareUrl"));
        mInfo.setShareUrl(item.optString("shareUrl"));
        mInfo.setShareTitle(item.optString("shareTitle"));
        mInfo.setShareContent(item.optString("shareContent"));
        mInfo.setSharePicUrl(item.optString("sharePicUrl"));
        mInfo.setIsTurnUrl(item.optBoolean("isTurnUrl", false));
        mInfo.setTurnUrlTxt(item.optString("turnUrl"));
        //发现页id,和id一样
        mInfo.setDiscoveryPageId(mInfo.getId());
        // When img_Urls is absent the image list is left unset. Otherwise the list keeps the
        // array's order, one originImgUrl per element.
        JSONArray imgUrlObj = item.optJSONArray("img_Urls");
        //处理病历内部图片网址
        if (imgUrlObj != null) {
            List<String> imgList = new ArrayList<>();
            for (int j = 0; j < imgUrlObj.length(); j++) {
                JSONObject img = imgUrlObj.optJSONObject(j);
                imgList.add(img.optString("originImgUrl"));
            }
            mInfo.setOriginImgUrlList(imgList);
        }
        mInfo.setPridedType(2);//设置病历图库来源为2
        return mInfo;
    }

    /**
     * Maps an activity item, whose keys are capitalised unlike the other parsers.
     * ShareThumbnailUrl serves as both the small picture and the share picture, and ImageUrl
     * becomes the large picture. The comment flag defaults to false when IsComment is missing, no
     * discoveryPageId is set, and the source is 3.
     */
    static DiscoverInfo parseActivity(JSONObject item) {
        DiscoverInfo mInfo = new DiscoverInfo();
        if (item == null) {
            return mInfo;
        }
        mInfo.setId(item.optString("ActivityId"));
        mInfo.setMinPic(item.optString("ShareThumbnailUrl"));
        mInfo.setMaxPic(item.optString("ImageUrl"));
        mInfo.setLinkUrl(item.optString("Url"));
        mInfo.setContent(item.optString("Summary"));
        mInfo.setTitle(item.optString("Title"));
        mInfo.setStatus(item.optInt("Status"));
        mInfo.setRedirect(item.optBoolean("IsRedirect"));
        mInfo.setIsClosedComment(item.optBoolean("IsComment", false));
        mInfo.setPridedType(3);//设置活动来源为3
        mInfo.setShareUrl(item.optString("ShareUrl"));
        mInfo.setShareTitle(item.optString("ShareTitle"));
        mInfo.setShareContent(item.optString("ShareContent"));
        mInfo.setSharePicUrl(item.optString("ShareThumbnailUrl"));
        return mInfo;
    }

    /**
     * Maps a questionnaire to just an id and a link URL, with the comment flag forced to false and
     * the source set to 4.
     */
    static DiscoverInfo parseQuestionnaire(JSONObject item) {
        DiscoverInfo mInfo = new DiscoverInfo();
        if (item == null) {
            return mInfo;
        }

        String id = item.optString("questionnaireId");
        String url = item.optString("url");

        mInfo.setId(id);
        mInfo.setLinkUrl(url);
        mInfo.setIsClosedComment(false);
        mInfo.setPridedType(4);//设置营销问卷来源为4
        return mInfo;
    }

    /**
     * 搜索资讯/病历列表<br>
     */
    public static void searchDiscoverList(Activity context, Handler impl, int msgtype, int type,
                                          String searchKeyword, int pageIndex, int pageSize) {
        // The type chooses the endpoint: 1 searches industry news and 2 searches medical records.
        // Any other type leaves the URL empty. The callback also receives the type and msgtype,
        // which it uses to tag its reply.
        DiscoverListCallback callback = new DiscoverListCallback(type, impl, msgtype, context);
        String url = "";
        switch (type) {
            case 1:
                url = "find/queryIndustryNewList";
                break;
            case 2:
                url = "find/searchMedicalrecordList";
                break;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("searchKeyWord", searchKeyword);
        if (UserSession.getInstance().isLogin()) {
            params.put("departmentId", UserSession.getInstance().getUser().professionalDepartmentId);
        } else {
            params.put("departmentId", "");
        }
        // The paging parameters are built with a page size of 20 here.
        HttpUtils.request(context, HttpUtils.addPagingParams(params, pageIndex, 20), url, callback);
    }

    public static void loadDiscoverDetail(Activity activity, String url, Handler handler,
                                          String articleId, int type, int discoverentrance) {
        // The same id is placed under three keys, so one map fits whichever detail endpoint the
        // url names.
        HashMap<String, Object> urlProp = new HashMap<String, Object>();
        urlProp.put("industryNewsId", articleId);
        urlProp.put("medicalrecordId", articleId);
        urlProp.put("questionnaireId", articleId);
        DiscoverDetailCallback callback = new DiscoverDetailCallback(type, handler, discoverentrance, activity);
        // For type 3 the id is also appended as a path segment. For example, url "a/b" with id
        // "42" requests "a/b/42", while the map still carries the id.
        if (type == 3) {
            HttpUtils.requestWithFragment(activity, urlProp, url + "/" + articleId, callback, null);
        } else {
            HttpUtils.requestWithFragment(activity, urlProp, url, callback, null);
        }

    }

    /**
     * 营销问卷 问卷方案分组
     */
    public static void loadQuestionnaireGroup(Activity context, String url, Handler handler, final int pageIndex) {
        // The group request sends an empty parameter map, and DocumentCategoryCallback fills
        // categoryArrayList from the reply.
        HashMap<String, Object> params = new HashMap<String, Object>();
        ArrayList categoryArrayList = new ArrayList<>();
        DocumentCategoryCallback listCallback = new DocumentCategoryCallback(categoryArrayList, handler, context);
        HttpUtils.requestWithFragment(context, params, url, listCallback, null);
    }

    /**
     * 文库列表
     */
    public static void loadArticleList(
            Activity context, String url, Handler handler, final int pageIndex, String departmentId, String keyword, String catagoryId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        HttpUtils.addPageIndexParams(params, pageIndex);
        try {
            params.put("departmentId", departmentId);
            params.put("Keyword", keyword);
            params.put("categoryId", catagoryId);

            // isNewestPublish is true only when department, keyword and category are all empty, as
            // when the library opens with no filter. Setting any one of them sends false.
            if (StringUtils2.isEmpty(departmentId) && StringUtils2.isEmpty(keyword) && StringUtils2.isEmpty(catagoryId)) {
                params.put("isNewestPublish", true);//查询条件全为空时传true
            } else {
                params.put("isNewestPublish", false);
            }
        } catch (Exception error) {

        }
        ArrayList articleList = new ArrayList<>();
        DocumentListCallback articleListCallback = new DocumentListCallback(handler, articleList, context);
        HttpUtils.requestWithFragment(context, HttpUtils.addPageIndexParams(params, pageIndex), url, articleListCallback, null);
    }

    /**
     * 获取营销问卷详情列表
     */
    public static void loadQuestionnaireList(Activity
                                                     context, Handler handler, int pageIndex) {
        QuestionnaireListCallback listCallback = new QuestionnaireListCallback(handler, context);
        HashMap<String, Object> params = new HashMap<String, Object>();
        // This request sends startIndex and a fixed pageSize of 20 directly instead of using the
        // HttpUtils paging helper.
        params.put("startIndex", pageIndex);
        params.put("pageSize", 20);
        HttpUtils.requestWithFragment(context, params, "find/getQuestionnaireList", listCallback, null);
    }

    /**
     * 加载评论列表：</br>
     */
    public static void loadCommentPage(Activity activity, Handler handler,
                                       int pageIndex, String topicId, int type, int discoverentrance) {
        CommentListCallback callback = new CommentListCallback(handler, discoverentrance, activity);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("articleId", topicId);// 文章id
        // Topic type 1 maps to comment/service types 4/6, type 2 to 5/7 and type 3 to 3/5. Any
        // other type sends neither key. addArticleComment uses the same table, so changing one
        // side alone would read a different comment type than the one posted.
        if (type == 1) {
            params.put("commentType", "4");
            params.put("serviceType", "6");
        } else if (type == 2) {
            params.put("commentType", "5");
            params.put("serviceType", "7");
        } else if (type == 3) {
            params.put("commentType", "3");
            params.put("serviceType", "5");
        }
        HttpUtils.addPageIndexParams(params, pageIndex);
        HttpUtils.request(activity, params, "comment/queryPageByArticleIdAndCommentType",
                callback);
    }

    /**
     * 添加文章评论</br>
     */
    public static void addArticleComment(Activity activity, Handler impl,
                                         CommentInfo data, int discoverentrance) {
        // The article id, title and text come from the CommentInfo, and the posting doctor comes
        // from the current session user's hkId.
        CommentSendCallback callback = new CommentSendCallback(impl, discoverentrance);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("articleId", data.getTopicId());// 文章id
        params.put("articleTitle", data.getArticleTitle());// 标题
        params.put("commentContent", data.getContent());// 评论内容
        params.put("doctorId", UserSession.getInstance().getUser().hkId);
        params.put("doctorType", 1 + "");// 医生身份为1
        // parentUUID is always sent as "0" from this method, and both numeric fields are sent as
        // strings.
        params.put("parentUUID", 0 + "");

        // The topic type chooses the comment/service pair using the same table as loadCommentPage.
        if (data.getTopicType() == 1) {
            params.put("commentType", "4");// 评论类型
            params.put("serviceType", "6");// 服务类型
        } else if (data.getTopicType() == 2) {
            params.put("commentType", "5");
            params.put("serviceType", "7");
        } else if (data.getTopicType() == 3) {
            params.put("commentType", "3");
            params.put("serviceType", "5");
        }

        HttpUtils.request(activity, params, "comment/addArticleComment", callback);
    }
}
