package com.hk515.jybdoctor.mine.doctor_page;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.util.StringUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Func1;

class DoctorPageDetailParser implements Func1<Response, Response> {
  final DoctorPageActivity activity;

  DoctorPageDetailParser(DoctorPageActivity paramDoctorPageActivity) {
    this.activity = paramDoctorPageActivity;
  }

  @Override
  public Response call(Response paramResponse) {
    // Missing string fields become empty strings through optString.
    JSONObject localJSONObject = paramResponse.jsonObject.optJSONObject("data");
    // A doctorRelation of 0 marks the doctor as a friend, including when the field is absent.
    this.activity.isFriend = localJSONObject.optInt("doctorRelation") == 0;
    this.activity.profile.name = localJSONObject.optString("doctorName");
    this.activity.profile.photoUrl = localJSONObject.optString("avatarUrl");
    this.activity.profile.hospital = localJSONObject.optString("hospitalName");
    this.activity.profile.department = localJSONObject.optString("professionalDepartmentName");
    this.activity.profile.professional = localJSONObject.optString("professionalTitleName");
    this.activity.profile.groupRoleInfo = localJSONObject.optString("myWorkingGroupAndRoleInfo");
    // A sex value of 0 stays 0, and any other value becomes 1.
    this.activity.profile.sex = localJSONObject.optInt("sex") == 0 ? 0 : 1;
    this.activity.profile.accId = localJSONObject.optString("accId");
    // Only a doctorStatus of exactly 3 sets the flag.
    this.activity.profile.isAuthenticated = localJSONObject.optInt("doctorStatus") == 3;
    this.activity.profile.shareUrl = localJSONObject.optString("shareUrl");
    this.activity.intro.introText = localJSONObject.optString("userDescribe");
    JSONArray localJSONArray = localJSONObject.optJSONArray("expertiseTag");
    // Tags and articles are appended to the activity's lists without clearing them first. Empty
    // tags and non-object article entries are skipped.
    if ((localJSONArray != null) && (localJSONArray.length() > 0)) {
      for (int i = 0; i < localJSONArray.length(); i++) {
        String str = localJSONArray.optString(i);
        if (!StringUtils2.isEmpty(str)) {
          this.activity.specialty.specialtyNames.add(str);
        }
      }
    }
    JSONArray localArticleArray = localJSONObject.optJSONArray("articles");
    if ((localArticleArray != null) && (localArticleArray.length() > 0)) {
      for (int i = 0; i < localArticleArray.length(); i++) {
        JSONObject localJSONObject1 = localArticleArray.optJSONObject(i);
        if (localJSONObject1 != null) {
          DoctorPageActivity.ArticleData.ArticleItem localArticleItem = new DoctorPageActivity.ArticleData.ArticleItem(localJSONObject1.optString("name"), localJSONObject1.optString("hitCount"), localJSONObject1.optString("articleId"), localJSONObject1.optInt("articleType"), localJSONObject1.optBoolean("isTurnUrl"), localJSONObject1.optString("turnUrl"));
          this.activity.article.articles.add(localArticleItem);
        }
      }
    }
    // A missing hasMoreArticle flag reads as false.
    this.activity.article.hasMore = localJSONObject.optBoolean("hasMoreArticle");
    return paramResponse;
  }
}
