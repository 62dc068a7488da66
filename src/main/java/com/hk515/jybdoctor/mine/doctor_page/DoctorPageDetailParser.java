/*
 * Rx map step that copies the doctor home page response into the activity's profile, intro,
 * specialty and article holders, then passes the response on unchanged. It only fills data;
 * drawing is left to the activity's refresh methods.
 */
package com.hk515.jybdoctor.mine.doctor_page;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.util.StringUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Func1;

class DoctorPageDetailParser implements Func1<Response, Response> {
  final DoctorPageActivity activity;

  DoctorPageDetailParser(DoctorPageActivity activity) {
    this.activity = activity;
  }

  @Override
  public Response call(Response response) {
    // Assumes a data object is present; a missing one makes the next line throw.
    JSONObject data = response.jsonObject.optJSONObject("data");
    // A doctorRelation of 0, which is also what a missing field reads as, marks the doctor as a
    // friend; any other value does not.
    this.activity.isFriend = data.optInt("doctorRelation") == 0;
    this.activity.profile.name = data.optString("doctorName");
    this.activity.profile.photoUrl = data.optString("avatarUrl");
    this.activity.profile.hospital = data.optString("hospitalName");
    this.activity.profile.department = data.optString("professionalDepartmentName");
    this.activity.profile.professional = data.optString("professionalTitleName");
    this.activity.profile.groupRoleInfo = data.optString("myWorkingGroupAndRoleInfo");
    // Sex 0 stays 0 and every other value becomes 1.
    this.activity.profile.sex = data.optInt("sex") == 0 ? 0 : 1;
    this.activity.profile.accId = data.optString("accId");
    // Only doctorStatus 3 counts as authenticated.
    this.activity.profile.isAuthenticated = data.optInt("doctorStatus") == 3;
    this.activity.profile.shareUrl = data.optString("shareUrl");
    this.activity.intro.introText = data.optString("userDescribe");
    JSONArray tags = data.optJSONArray("expertiseTag");
    // Tags are appended to the existing list, not replacing it, and empty strings are dropped: for
    // a, empty, b two names are added.
    if ((tags != null) && (tags.length() > 0)) {
      for (int i = 0; i < tags.length(); i++) {
        String str = tags.optString(i);
        if (!StringUtils2.isEmpty(str)) {
          this.activity.specialty.specialtyNames.add(str);
        }
      }
    }
    JSONArray articles = data.optJSONArray("articles");
    if ((articles != null) && (articles.length() > 0)) {
      for (int i = 0; i < articles.length(); i++) {
        // Each entry that is a JSON object becomes one article item; hitCount is kept as a string
        // and isTurnUrl decides whether turnUrl applies.
        JSONObject articleJson = articles.optJSONObject(i);
        if (articleJson != null) {
          DoctorPageActivity.ArticleData.ArticleItem article = new DoctorPageActivity.ArticleData.ArticleItem(articleJson.optString("name"), articleJson.optString("hitCount"), articleJson.optString("articleId"), articleJson.optInt("articleType"), articleJson.optBoolean("isTurnUrl"), articleJson.optString("turnUrl"));
          this.activity.article.articles.add(article);
        }
      }
    }
    // A missing hasMoreArticle reads as false.
    this.activity.article.hasMore = data.optBoolean("hasMoreArticle");
    return response;
  }
}
