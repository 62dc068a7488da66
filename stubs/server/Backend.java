/*
 * Keeps every account, session, captcha, file and collection in maps held in memory for the life
 * of the process, and each method that ApiServer calls is synchronized on this object. call()
 * normalizes the parameters and turns the token into a user. It then sends doctor-group calls to
 * groupChat, studio calls to workingGroup and special cases to its switch; the rest go through
 * bySpec, which finds the api in SPECS and runs generic. Stored items keep their owner under
 * _owner, and copy drops every key that starts with an underscore before anything is returned.
 * Team membership, group announcements and request notices reach the IM stubs through NIMClient.
 */
package server;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in API server's in-memory store and rules (see {@link ApiServer}). Accounts:
 * registration creates a user, login checks phone and password and hands out the token that
 * later calls carry in their "token" header; captchas are generated per phone and checked. Other
 * calls work on collections: what an add, create or update call sends is what the list, query
 * and get calls give back, each scoped to the logged-in doctor.
 */
final class Backend {

    static final class Result {
        final int code;
        final String msg;
        final Object data;

        Result(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    /** Parameters HttpUtils adds to every call; they are never stored. */
    private static final Set<String> COMMON = new HashSet<>(Arrays.asList("apiVer", "cType", "appVer",
            "appType", "PhoneOS", "osVer", "osUUID", "appSrc", "IDFA", "startIndex", "pageSize", "token"));
    private static final String OWNER = "_owner";
    /** Calls that need no login. */
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("userLogin/userLogin",
            "userLogin/addUserLoginRegister", "userLogin/getMobilePhoneCaptcha", "userLogin/findExperienceUser",
            "userLogin/validateMobilePhoneCaptcha", "userLogin/resetUserPassword", "userLogin/laoutToken",
            "area/getProvinceList", "area/getChildAreaListByParentId", "common/queryHospitalList",
            "professionalDepartment/getProfessionalDepartmentsList",
            "professionalDepartment/getProfessionalDepartmentsItemListByParentId",
            "doctorUser/queryProfessionalTitle", "home/queryAppVersionInfo", "userPush/getTag", "datacollectapi/collection/",
            "doctorUser/consummateDoctorUser"));

    /**
     * Collection calls: api, operation, collection, id field, options. ADD stores the sent fields
     * under a new id; UPD merges them into the item named by the id field; DEL removes it; GET
     * returns it; LIST returns the doctor's items whose fields match the sent ones, as data or,
     * with wrap=KEY, as data.KEY (more keys, comma-separated, come back empty); OK only answers.
     * Options: true (data is true instead of the item), all (not scoped to the doctor),
     * search=PARAM:FIELD (LIST keeps items whose FIELD contains PARAM), param=NAME (the id is sent as NAME).
     */
    private static final String[] SPECS = {
            "advertisement/queryHomeInfo LIST advert advertId",
            "cashOrder/add ADD paymentAccount doctorPaymentAccountId",
            "cashOrder/update UPD paymentAccount doctorPaymentAccountId",
            "cashOrder/bankList LIST bank accountIdentify all",
            "cashOrder/addDrawCash ADD cashOrder cashOrderId true",
            "cashOrder/list LIST paymentAccount doctorPaymentAccountId",
            "comment/addArticleComment ADD articleComment uuid all",
            "comment/queryPageByArticleIdAndCommentType LIST articleComment uuid all",
            "comment/queryPageByDoctorIdAndCommentType LIST serviceComment uuid wrap=serviceCommentList",
            "comment/queryServiceCommentDetail GET serviceComment uuid",
            "comment/addCommentAppeal UPD serviceComment uuid",
            "comment/queryLikesPatientListByDoctorId LIST praise patientUserId wrap=patientUsers",
            "common/addFeedback ADD feedback feedbackId true",
            "common/welcomeMessage GET welcomeMessage welcomeMessageId",
            "doctorHomePage/experienceInterface OK",
            "doctorIncome/getDoctorServiceIncomeDetailList LIST income incomeId",
            "doctorUser/addPatientGroupsByGroupName ADD patientGroup groupId",
            "doctorUser/queryDoctorPatienGroupList LIST patientGroup groupId",
            "doctorUser/updatePatientGroupsByGroupId UPD patientGroup groupId true",
            "doctorUser/postPatientGroupsByGroupId DEL patientGroup groupId",
            "doctorUser/queryGroupByPatientId LIST patientGroup groupId",
            "doctorUser/patientGroupsAddOrDeletePatient OK",
            "doctorUser/sameGroupsAddOrDeletePatient OK",
            "doctorUser/queryDoctorPatientList LIST patient patientUserId",
            "doctorUser/queryDoctorPatientByGroupsId LIST patient patientUserId",
            "doctorUser/queryDoctorPatientUserByGroupId LIST patient patientUserId wrap=doctorPatientUserDtoList",
            "doctorUser/queryGroupUserByGroupId LIST patient patientUserId",
            "doctorUser/queryNewPatientUsers LIST patientValidate doctorValidateMessageId",
            "doctorUser/getPatientUserDetailExt GET patient patientUserId",
            "doctorUser/doctorDeletePatient DEL patient patientId",
            "doctorUser/setForeverFreeForPatient UPD patient patientUserId true foreverFreeUser=true",
            "doctorUser/cancelForeverFreeForPatient UPD patient patientUserId true foreverFreeUser=false",
            "doctorUser/getDoctorAndUserBindingStatus GET patient patientUserId",
            "doctorUser/stopPatientOrderService UPD patient patientUserId true",
            "doctorUser/getConsultHistoryDetailList LIST consult orderCode",
            "doctorUser/queryNewDoctorUsers LIST doctorValidate validateMessageId",
            "article/queryArticleList LIST studioArticle articleId all wrap=articles",
            "doctorUser/doctorRejectValidate UPD doctorValidate validateMessageId true",
            "doctorUser/doctorFriendList LIST friend doctorUserId",
            "doctorUser/doctorDeleteDoctor DEL friend doctorUserId param=receiveDoctorId",
            "fastReply/add ADD fastReply fastReplyId",
            "fastReply/list LIST fastReply fastReplyId",
            "fastReply/update UPD fastReply fastReplyId",
            "fastReply/delete DEL fastReply fastReplyId",
            "find/getQuestionnaireList LIST questionnaire questionnaireId all",
            "find/getQuestionnaireDetail GET questionnaire questionnaireId all",
            "find/getActivity GET activity ActivityId all",
            "find/addQuestionnaireUserRead UPD questionnaire questionnaireId true all isRead=true",
            "find/queryIndustryNewList LIST industryNews industryNewsId all search=searchKeyWord:newsTitle",
            "find/queryIndustryNew_v315 GET industryNews industryNewsId all",
            "find/queryIndustryNewsHomeList LIST article articleId all",
            "find/searchMedicalrecordList LIST medicalRecord medicalRecordId all search=searchKeyWord:medicalrecordTitle",
            "find/queryMedicalrecord_v315 GET medicalRecord medicalRecordId all param=medicalrecordId",
            "find/queryMedicalDocument LIST document medicalDocumentId all search=Keyword:title",
            "find/queryMedicalDocumentCategory LIST documentCategory medicalDocumentCategoryId all",
            "followUpPlan/addPlan ADD followUpPlan planId",
            "followUpPlan/updatePlan UPD followUpPlan planId",
            "followUpPlan/deletePlan DEL followUpPlan planId",
            "followUpPlan/getFollowUpPlanDetail GET followUpPlan planId",
            "followUpPlan/getFollowUpPlansByCurrentDoctor LIST followUpPlan planId",
            "followUpPlan/getFollowUpPlansByPatient LIST followUpPlan planId",
            "followUpTemplate/addFollowUpTemplate ADD followUpTemplate followUpTemplateId",
            "followUpTemplate/updateFollowUpTemplate UPD followUpTemplate followUpTemplateId",
            "followUpTemplate/deleteFollowUpTemplate DEL followUpTemplate followUpTemplateId param=templateId",
            "followUpTemplate/getFollowUpTemplateItems GET followUpTemplate followUpTemplateId param=templateId",
            "followUpTemplate/getFollowUpTemplates LIST followUpTemplate followUpTemplateId wrap=myTemplates,systemTemplates",
            "home/getCardShareSetting GET cardShareSetting settingId",
            "home/getMyScheduleByDate LIST followUpPlan planId",
            "home/getMyScheduleByToday LIST followUpPlan planId",
            "medicalRecord/add ADD medicalRecord doctorMedicalRecordId",
            "medicalRecord/list LIST medicalRecord doctorMedicalRecordId",
            "medicalRecord/delete DEL medicalRecord doctorMedicalRecordId",
            "registrationNumber/addApplyRegistrationNumber ADD registration applyRegistrationNumberId",
            "registrationNumber/queryRegistrationNumberByDoctorUserId LIST registration applyRegistrationNumberId",
            "registrationNumber/getRegistrationNumberDetailById GET registration applyRegistrationNumberId",
            "registrationNumber/updateRegistrationNumberStatus UPD registration applyRegistrationNumberId true",
            "workingGroup/queryWorkingGroupAppraises LIST workingGroupAppraise appraiseId all",
    };

    private final ApiServer server;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<String, List<Map<String, Object>>> collections = new HashMap<>();
    private final Map<String, Map<String, Object>> usersById = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    /** phone -> {code, type}. */
    private final Map<String, String[]> captchas = new HashMap<>();
    /** captcha id handed out by validateMobilePhoneCaptcha -> phone. */
    private final Map<String, String> captchaIds = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    Backend(ApiServer server) {
        this.server = server;
        // The IM accounts are this backend's (accid "doc_" + user id), so the IM server starts empty with it.
        com.netease.nimlib.sdk.NIMClient.clearServer();
        seedReferenceData();
    }

    /** Content the app only reads (news, medical records, questionnaires, documents) is put in here. */
    synchronized void publish(String collection, Map<String, Object> item) {
        coll(collection).add(new LinkedHashMap<>(item));
    }

    synchronized byte[] file(String id) {
        return files.get(id);
    }

    synchronized String storeFile(byte[] bytes) {
        String id = next();
        files.put(id, bytes);
        return id;
    }

    synchronized Result call(String api, Map<String, Object> params, String token) {
        normalize(params);
        if (api.startsWith("find/getActivity/")) {
            // An activity page is asked for with its id at the end of the path.
            params.put("ActivityId", api.substring("find/getActivity/".length()));
            api = "find/getActivity";
        }
        Map<String, Object> user = token == null ? null : usersById.get(sessions.get(token));
        if (user == null && !PUBLIC.contains(api)) {
            return new Result(10016, "登录超时，请重新登录", null);
        }
        if (api.startsWith("groupChat/") || api.equals("doctorUser/doctorFriendForGroup")) {
            return groupChat(api, user, params);
        }
        if (api.startsWith("workingGroup") && !api.endsWith("Appraises") && !api.endsWith("getRecommendWorkingAndDoctor")) {
            return workingGroup(api, user, params);
        }
        switch (api) {
            case "userLogin/getMobilePhoneCaptcha": return sendCaptcha(str(params, "mobilePhone"), str(params, "operationType"));
            case "userLogin/addUserLoginRegister": return register(params);
            case "userLogin/userLogin": return login(str(params, "loginName"), str(params, "password"));
            case "userLogin/findExperienceUser": return experienceLogin();
            case "userLogin/validateMobilePhoneCaptcha": return validateCaptcha(str(params, "phone"), str(params, "captcha"));
            case "userLogin/resetUserPassword": return resetPassword(str(params, "mobilePhoneCaptchaID"), str(params, "newPassword"));
            case "userLogin/laoutToken":
                sessions.remove(token);
                return ok(true);
            case "userLogin/validatePassword":
                return user.get("password").equals(str(params, "password")) ? ok(true) : fail("密码错误");
            case "userLogin/updatePassword":
                if (!user.get("password").equals(str(params, "oldPassword"))) return fail("原密码错误");
                user.put("password", str(params, "newPassword"));
                return ok(true);
            case "userLogin/updateMobilePhone": return updatePhone(user, str(params, "phone"), str(params, "captcha"));
            case "area/getProvinceList": return ok(children("area", "0"));
            case "area/getChildAreaListByParentId": return ok(children("area", str(params, "parentId")));
            case "professionalDepartment/getProfessionalDepartmentsList": return ok(children("department", "0"));
            case "professionalDepartment/getProfessionalDepartmentsItemListByParentId":
                return ok(children("department", str(params, "parentId")));
            case "doctorUser/queryProfessionalTitle": return ok(copies(coll("title")));
            case "common/queryHospitalList": return ok(matching(coll("hospital"), params, null));
            case "doctorUser/consummateDoctorUser": return consummate(user, params);
            case "doctorUser/getDoctorUserDetail": return ok(doctorDto(user));
            case "doctorUser/updateDoctorUser":
            case "doctorUser/updateUserDescribe":
            case "doctorUser/updateExpertiseTag":
                putFields(user, params);
                return ok(doctorDto(user));
            case "doctorUser/updateCertificationInfo":
                // The two photos come as Base64 text; each is kept as a file that its URLs serve.
                for (String photo : new String[]{"worKCardImageFileByte", "militaryIdImageFileByte"}) {
                    String data = str(params, photo);
                    params.remove(photo);
                    if (!data.isEmpty()) {
                        String url = fileUrl(storeFile(java.util.Base64.getMimeDecoder().decode(data)));
                        String key = photo.startsWith("wor") ? "workCardImage" : "militaryIdImage";
                        params.put(key + "MaxUrl", url);
                        params.put(key + "MinUrl", url);
                    }
                }
                putFields(user, params);
                return ok(doctorDto(user));
            case "doctorUser/updateDoctorIcon":
                user.put("avatarUrl", fileUrl(storeFile(java.util.Base64.getMimeDecoder().decode(str(params, "filedata")))));
                user.put("thumbnailUrl", user.get("avatarUrl"));
                return ok(doctorDto(user));
            case "doctorHomePage/getDoctorHomePage":
                Map<String, Object> doctor = usersById.get(str(params, "doctorUserId"));
                if (doctor == null) return fail("医生不存在");
                // doctorRelation 0: the asking doctor is this one or a friend of it; 1: neither.
                Map<String, Object> page = doctorDto(doctor);
                page.put("doctorRelation", doctor == user ? 0 : relation(user, doctor).get("relationState"));
                return ok(page);
            case "doctorHomePage/getDoctorPop": return ok(homeCounts(user));
            case "home/queryAppVersionInfo": return ok(versionInfo(params));
            case "datacollectapi/collection/": return collect(params.get("list"));
            case "doctorUser/checkIsHasRightToSendMessageToDoctor": return sendRight(user, str(params, "patientUserId"));
            case "token/IM/imSessionToken": return ok(imToken(user));
            case "token/IM/getIMIDList": return ok(chatIds());
            case "userPush/getTag": return ok(pushTags(user));
            case "common/singleUploadMultimedia": return ok(upload(str(params, "fileData")));
            case "common/queryDoctors": return ok(wrap("doctorUserEs", searchDoctors(user, str(params, "keyword"))));
            case "doctorUser/recommendDoctorsList": return ok(wrap("recommendDoctors", searchDoctors(user, "")));
            case "workingGroup/getRecommendWorkingAndDoctor": {
                Map<String, Object> data = wrap("workingGroupListDetailDtos", approvedStudios(String.valueOf(user.get("userId"))));
                data.put("recommendDoctorsDto", wrap("recommendDoctors", searchDoctors(user, "")));
                return ok(data);
            }
            case "doctorUser/sameHospitalDepartmentDoctor": return ok(sameHospital(user));
            case "doctorUser/queryDoctorUserInfoAndRelationshipByPhoneNumbers": return ok(byPhones(user, str(params, "mobilePhones")));
            case "doctorUser/postDoctorValidateDoctorMessage": return askFriend(user, params);
            case "doctorUser/isExitUserRelation": return ok(relation(user, usersById.get(str(params, "userRelationId"))));
            case "cashOrder/hasSetDrawCashPassword": {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("hasSet", user.get("drawCashPassword") != null);
                data.put("identityCardNumber", str(user, "identityCardNumber"));
                return ok(data);
            }
            case "cashOrder/updateDrawCashPassword": {
                Object old = user.get("drawCashPassword");
                if (old != null && !old.equals(str(params, "oldPassword"))) return fail("原提现密码错误");
                user.put("drawCashPassword", str(params, "newPassword"));
                // The ID card is registered when the password is first set; a change keeps it.
                if (old == null && params.get("identityCardNumber") != null) user.put("identityCardNumber", str(params, "identityCardNumber"));
                return ok(true);
            }
            case "cashOrder/list":
                // accountType 0 asks for every account.
                if ("0".equals(str(params, "accountType"))) params.remove("accountType");
                return bySpec(api, user, params);
            case "cashOrder/add":
            case "cashOrder/update": {
                // The account is shown under the name of its bank (or 支付宝), found by the sent
                // identifier or else by the account type.
                for (Map<String, Object> b : coll("bank")) {
                    if (str(b, "accountIdentify").equals(str(params, "accountIdentify"))
                            || str(params, "accountIdentify").isEmpty() && str(b, "paymentAccountType").equals(str(params, "accountType"))) {
                        params.put("accountIdentify", b.get("accountIdentify"));
                        params.put("paymentAccountName", b.get("paymentAccountName"));
                    }
                }
                return bySpec(api, user, params);
            }
            case "cashOrder/addDrawCash": {
                Object pwd = user.get("drawCashPassword");
                if (pwd == null || !pwd.equals(str(params, "drawCashPassword"))) return fail("提现密码错误");
                params.remove("drawCashPassword");
                double amount = num(params.get("amount"), 0);
                if (amount < 10 || amount > num(income(user).get("accountBalance"), 0)) return fail("提现金额必须大于10且小于等于账户余额");
                if (findById(owned(user, "paymentAccount"), "doctorPaymentAccountId", str(params, "doctorPaymentAccountId")) == null) return fail("请选择账户");
                return bySpec(api, user, params);
            }
            case "doctorIncome/myIncome": return ok(income(user));
            case "doctorServiceModel/getServiceConfigs": return ok(serviceConfig(user));
            case "doctorServiceModel/updateDoctorServiceConfigsByItems": {
                // chargeMode 1: the service itself and its free questions; 2: per consult; 3: monthly.
                String[][] fields = {{"openService", "freeConsultationsLimited"}, {"openConsultationPerService", "priceForOneTimeService"},
                        {"openMonthlyService", "priceForMonthlyService"}};
                Object list = params.get("viewList");
                for (Object o : list instanceof List ? (List<?>) list : new ArrayList<>()) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> item = (Map<String, Object>) o;
                    int mode = (int) num(item.get("chargeMode"), 0);
                    if (mode < 1 || mode > 3) return fail("服务类型错误");
                    serviceConfig(user).put(fields[mode - 1][0], Boolean.valueOf(str(item, "isOpen")));
                    serviceConfig(user).put(fields[mode - 1][1], (long) num(item.get("value"), 0));
                }
                return ok(true);
            }
            case "doctorServiceModel/getSelectNumberOfQuestionsDataSource": {
                List<Map<String, Object>> counts = new ArrayList<>();
                for (int i = 1; i <= 10; i++) counts.add(map("value", i, "text", i + "次"));
                return ok(counts);
            }
            case "doctorUser/doctorApproveValidate":
                return "0".equals(str(params, "bindType")) ? approvePatient(user, str(params, "senderUserId")) : approveFriend(user, params);
            case "doctorUser/doctorRejectValidate": {
                Map<String, Object> request = findById(owned(user, "patientValidate"), "doctorValidateMessageId", str(params, "validateMessageId"));
                if (request == null) return rejectFriend(user, params);
                coll("patientValidate").remove(request);
                return ok(true);
            }
            case "doctorUser/getPatientUserDetailExt": return patientDetail(user, params);
            case "doctorUser/getDoctorAndUserBindingStatus": {
                Map<String, Object> patient = findById(owned(user, "patient"), "patientUserId", str(params, "patientUserId"));
                return patient == null ? fail("患者不存在") : ok(bindStatus(user, patient));
            }
            case "doctorUser/queryGroupByPatientId": {
                List<Map<String, Object>> groups = new ArrayList<>();
                for (Map<String, Object> g : owned(user, "patientGroup")) {
                    Map<String, Object> item = copy(g);
                    item.put("isExistThisGroup", members(g).contains(str(params, "patientId")));
                    groups.add(item);
                }
                return ok(groups);
            }
            case "doctorUser/patientGroupsAddOrDeletePatient": {
                Map<String, Object> group = findById(owned(user, "patientGroup"), "groupId", str(params, "groupId"));
                if (group == null) return fail("分组不存在");
                List<String> ids = strings(params.get("patientIds"));
                // type 1 saves the edited member list as it is; type 0 takes the given patients out.
                if ("1".equals(str(params, "type"))) members(group).clear();
                for (String id : ids) {
                    members(group).remove(id);
                    if ("1".equals(str(params, "type"))) members(group).add(id);
                }
                return ok(true);
            }
            case "doctorUser/sameGroupsAddOrDeletePatient": {
                List<String> groupIds = strings(params.get("groupIds"));
                String patientId = str(params, "patientId");
                for (Map<String, Object> g : owned(user, "patientGroup")) {
                    members(g).remove(patientId);
                    if (groupIds.contains(String.valueOf(g.get("groupId")))) members(g).add(patientId);
                }
                return ok(true);
            }
            case "doctorUser/queryDoctorPatientUserByGroupId": {
                Map<String, Object> group = findById(owned(user, "patientGroup"), "groupId", str(params, "groupId"));
                if (group == null) return fail("分组不存在");
                return ok(wrap("doctorPatientUserDtoList", groupPatients(user, Collections.singletonList(group))));
            }
            case "doctorUser/queryDoctorPatientByGroupsId": {
                List<String> groupIds = strings(params.get("groupIds"));
                List<Map<String, Object>> groups = new ArrayList<>();
                for (Map<String, Object> g : owned(user, "patientGroup")) {
                    if (groupIds.contains(String.valueOf(g.get("groupId")))) groups.add(g);
                }
                return ok(groupPatients(user, groups));
            }
            case "registrationNumber/queryRegistrationNumberByDoctorUserId": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> r : owned(user, "registration")) {
                    if (!"3".equals(String.valueOf(r.get("status")))
                            && String.valueOf(r.get("additionDateTime")).startsWith(str(params, "queryDate"))) {
                        list.add(registrationDto(user, r));
                    }
                }
                return ok(list);
            }
            case "registrationNumber/getRegistrationNumberDetailById": {
                Map<String, Object> r = findById(owned(user, "registration"), "applyRegistrationNumberId", str(params, "applyRegistrationNumberId"));
                return r == null ? fail("记录不存在") : ok(registrationDto(user, r));
            }
            case "home/getMyScheduleByToday": return ok(schedule(user, new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
            case "home/getMyScheduleByDate": return ok(schedule(user, str(params, "scheduleDate")));
            case "medicalRecord/add":
                // Sent as chatDatetime; listed under the names the app reads, with the adding doctor.
                params.put("chatDateTime", params.remove("chatDatetime"));
                params.put("doctorUserId", user.get("userId"));
                return bySpec(api, user, params);
            case "medicalRecord/delete": {
                List<String> ids = strings(params.get("doctorMedicalRecordId"));
                for (Map<String, Object> m : owned(user, "medicalRecord")) {
                    if (ids.contains(String.valueOf(m.get("doctorMedicalRecordId")))) coll("medicalRecord").remove(m);
                }
                return ok(true);
            }
            case "common/welcomeMessage": {
                // The assistant answers from 9:00 to 18:00, server time.
                int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
                return ok(map("isWorkingTime", hour >= 9 && hour < 18, "message", "",
                        "assistantAlias", "医生小助手", "assistantHeadImg", ""));
            }
            case "comment/addCommentAppeal": {
                Map<String, Object> comment = findById(owned(user, "serviceComment"), "uuid", str(params, "commentUUID"));
                if (comment == null) return fail("评价不存在");
                if (num(comment.get("appealCheckStatus"), 0) != 0) return fail("您已经申诉过了!");
                // 1: the appeal waits for the reviewers.
                comment.put("appealContent", str(params, "appealContent"));
                comment.put("checkStatus", 1);
                comment.put("appealCheckStatus", 1);
                return ok(true);
            }
            case "followUpTemplate/addFollowUpTemplate": {
                // The new template's id is read back as templateId.
                Result added = bySpec(api, user, params);
                @SuppressWarnings("unchecked")
                Map<String, Object> template = (Map<String, Object>) added.data;
                template.put("templateId", template.get("followUpTemplateId"));
                return added;
            }
            case "comment/addArticleComment":
                // The comment is shown with its author's name and the time it was made.
                params.put("doctorName", user.get("doctorName"));
                params.put("commentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                return bySpec(api, user, params);
            default:
                return bySpec(api, user, params);
        }
    }

    private Result bySpec(String api, Map<String, Object> user, Map<String, Object> params) {
        for (String spec : SPECS) {
            if (spec.startsWith(api + " ")) return generic(spec.split(" "), user, params);
        }
        return new Result(404, "unknown api: " + api, null);
    }

    // ---- accounts ----

    private Result sendCaptcha(String phone, String type) {
        if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号码");
        boolean registered = userByPhone(phone) != null;
        if ("1".equals(type) && registered) return fail("该手机号已注册");
        if ("2".equals(type) && !registered) return fail("该手机号未注册");
        // Four digits: the find-password screen takes no more.
        String code = String.valueOf(1000 + random.nextInt(9000));
        captchas.put(phone, new String[]{code, type});
        // The code goes back in objData: this stand-in has no SMS gateway.
        return ok(map("objData", code));
    }

    private boolean captchaMatches(String phone, String code) {
        String[] sent = captchas.get(phone);
        return sent != null && sent[0].equals(code);
    }

    private Result register(Map<String, Object> params) {
        String phone = str(params, "mobilePhone");
        if (userByPhone(phone) != null) return fail("该手机号已注册");
        if (!captchaMatches(phone, str(params, "captcha"))) return fail("验证码错误");
        captchas.remove(phone);
        Map<String, Object> user = newUser(phone, str(params, "password"), false);
        return ok(loginData(user));
    }

    private Map<String, Object> newUser(String phone, String password, boolean experience) {
        String id = next();
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", id);
        user.put("doctorUserId", id);
        user.put("loginName", phone);
        user.put("mobilePhone", phone);
        user.put("password", password);
        user.put("isExperience", experience);
        user.put("isPerfectInformation", experience);
        // 1: authentication not submitted yet.
        user.put("doctorStatus", 1);
        user.put("doctorName", experience ? "体验医生" : "");
        user.put("accid", "doc_" + id);
        user.put("iMToken", UUID.randomUUID().toString().replace("-", ""));
        user.put("doctorNumber", id);
        user.put("qrCode", fileUrl(storeFile(qrPng("doctorNumber:" + id))));
        usersById.put(id, user);
        return user;
    }

    private Result login(String name, String password) {
        Map<String, Object> user = userByPhone(name);
        if (user == null || !user.get("password").equals(password)) return fail("帐号或密码错误，请重新输入");
        return ok(loginData(user));
    }

    private Result experienceLogin() {
        Map<String, Object> user = null;
        for (Map<String, Object> u : usersById.values()) {
            if (Boolean.TRUE.equals(u.get("isExperience"))) user = u;
        }
        if (user == null) user = newUser("experience" + next(), UUID.randomUUID().toString(), true);
        return ok(loginData(user));
    }

    private Map<String, Object> loginData(Map<String, Object> user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, (String) user.get("userId"));
        Map<String, Object> login = new LinkedHashMap<>();
        // password: as the app sent it, which is what the withdrawal screen compares with.
        for (String key : new String[]{"userId", "loginName", "mobilePhone", "password", "isExperience", "accid", "iMToken"}) {
            login.put(key, user.get(key));
        }
        login.put("loginToken", token);
        login.put("isPhoneValidate", true);
        login.put("userTypeId", 2);
        return map("userLoginDto", login, "doctorUserDto", doctorDto(user));
    }

    private Result validateCaptcha(String phone, String code) {
        if (!captchaMatches(phone, code)) return fail("验证码错误");
        captchas.remove(phone);
        String id = next();
        captchaIds.put(id, phone);
        return ok(map("objData", id));
    }

    private Result resetPassword(String captchaId, String password) {
        Map<String, Object> user = userByPhone(captchaIds.remove(captchaId));
        if (user == null) return fail("验证码已失效，请重新获取");
        user.put("password", password);
        return ok(true);
    }

    private Result updatePhone(Map<String, Object> user, String phone, String code) {
        if (userByPhone(phone) != null) return fail("该手机号已注册");
        if (!captchaMatches(phone, code)) return fail("验证码错误");
        captchas.remove(phone);
        user.put("mobilePhone", phone);
        user.put("loginName", phone);
        return ok(true);
    }

    private Map<String, Object> userByPhone(String phone) {
        for (Map<String, Object> user : usersById.values()) {
            if (user.get("mobilePhone").equals(phone)) return user;
        }
        return null;
    }

    private Result consummate(Map<String, Object> user, Map<String, Object> params) {
        if (user == null) user = usersById.get(str(params, "userId"));
        if (user == null) return new Result(10016, "登录超时，请重新登录", null);
        if (str(params, "doctorName").isEmpty() || str(params, "hospitalName").isEmpty()) return fail("请填写完整资料");
        // A hospital typed in by hand joins the list that later registrations choose from.
        if (str(params, "hospitalId").isEmpty()) {
            Map<String, Object> hospital = map("hospitalId", next(), "hospitalName", str(params, "hospitalName"),
                    "provinceId", str(params, "provinceId"), "cityId", str(params, "cityId"), "districtId", str(params, "districtId"));
            coll("hospital").add(hospital);
            params.put("hospitalId", hospital.get("hospitalId"));
        }
        params.remove("InviteCode");
        params.remove("isSendMsg");
        putFields(user, params);
        user.put("isPerfectInformation", true);
        return ok(doctorDto(user));
    }

    private Map<String, Object> doctorDto(Map<String, Object> user) {
        Map<String, Object> dto = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : user.entrySet()) {
            if (!e.getKey().equals("password") && !e.getKey().equals("drawCashPassword") && !e.getKey().startsWith("_")) {
                dto.put(e.getKey(), e.getValue());
            }
        }
        dto.put("chatId", user.get("accid"));
        Object tags = user.get("expertiseTag");
        if (tags instanceof String) dto.put("expertiseTag", Arrays.asList(((String) tags).isEmpty() ? new String[0] : ((String) tags).split(",")));
        return dto;
    }

    // ---- home, IM, push, files, doctors ----

    private Map<String, Object> homeCounts(Map<String, Object> user) {
        Map<String, Object> data = new LinkedHashMap<>();
        // New doctor friend requests waiting for the doctor: the bubble on the doctor tab.
        int doctorRequests = 0;
        for (Map<String, Object> v : owned(user, "doctorValidate")) if (Integer.valueOf(0).equals(v.get("status"))) doctorRequests++;
        data.put("doctorCount", doctorRequests);
        // New patient requests waiting for the doctor: the bubble on "my patients".
        data.put("patientCount", owned(user, "patientValidate").size());
        data.put("scheduleCount", owned(user, "followUpPlan").size() + owned(user, "registration").size());
        data.put("activeCount", owned(user, "patientValidate").size());
        data.put("praiseCount", owned(user, "praise").size());
        data.put("appraiseCount", owned(user, "serviceComment").size());
        int unread = 0;
        for (Map<String, Object> q : coll("questionnaire")) if (!Boolean.TRUE.equals(q.get("isRead"))) unread++;
        data.put("questionnaireCount", unread);
        data.putAll(versionInfo(new HashMap<String, Object>()));
        data.put("hasNewVersion", data.get("newVersion"));
        data.put("forceUpdateVersion", false);
        for (String page : PAGES.keySet()) data.put(page + "Url", server.baseUrl() + "pages/" + page);
        return data;
    }

    /** Web pages the home info points at (the score mall, the best-practice tool and chat), by name and title. */
    private static final Map<String, Object> PAGES = map("pointMall", "积分商城", "bpTool", "最佳实践", "bpChat", "最佳实践");

    /** A plain page named in PAGES, or null. */
    synchronized byte[] page(String name) {
        Object title = PAGES.get(name);
        return title == null ? null : ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The latest published build when it is newer than the caller's appVer, else the running version. */
    private Map<String, Object> versionInfo(Map<String, Object> params) {
        if (release != null && Integer.parseInt(str(release, "versionCode")) > Integer.parseInt("0" + str(params, "appVer").replaceAll("\\D", ""))) {
            Map<String, Object> info = new LinkedHashMap<>(release);
            info.put("newVersion", true);
            return info;
        }
        return map("newVersion", false, "versionCode", str(params, "appVer"), "updateVersionMessage", "", "upgradeMode", 0, "downLoadUrl", "");
    }

    private Map<String, Object> release;

    /** The data-collection call: keeps each uploaded record (action, crash, time) of the batch. */
    @SuppressWarnings("unchecked")
    private Result collect(Object list) {
        if (!(list instanceof List)) return fail("list is empty");
        for (Object record : (List<Object>) list) coll("report").add(new LinkedHashMap<>((Map<String, Object>) record));
        return ok(true);
    }

    synchronized List<Map<String, Object>> reports() {
        return copies(coll("report"));
    }

    synchronized void publishVersion(int versionCode, String message, int upgradeMode, byte[] apk) {
        release = map("versionCode", String.valueOf(versionCode), "updateVersionMessage", message,
                "upgradeMode", upgradeMode, "downLoadUrl", fileUrl(storeFile(apk)));
    }

    /**
     * The payment server's prepare call, in that server's own reply shape: the order's parameters
     * come back as a prepared payment, signed with a new id. Paying it is the payment SDK's part.
     */
    synchronized Map<String, Object> preparePay(Map<String, Object> order) {
        if (str(order, "bizId").isEmpty() || str(order, "payType").isEmpty()) {
            return map("IsSuccess", false, "Message", "订单参数不完整");
        }
        Map<String, Object> prepare = new LinkedHashMap<>(order);
        prepare.put("prepayId", next());
        prepare.put("sign", Integer.toHexString((str(order, "bizId") + prepare.get("prepayId")).hashCode()));
        return map("IsSuccess", true, "ReturnData", map("prepare", prepare));
    }

    private Map<String, Object> imToken(Map<String, Object> user) {
        return map("accid", user.get("accid"), "imToken", user.get("iMToken"));
    }

    private List<Map<String, Object>> chatIds() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> u : usersById.values()) list.add(map("userId", u.get("userId"), "chatId", u.get("accid")));
        return list;
    }

    private List<Object> pushTags(Map<String, Object> user) {
        List<Object> tags = new ArrayList<>();
        if (user != null) {
            tags.add("doctor");
            tags.add("doctor_" + user.get("userId"));
        }
        return tags;
    }

    /** The doctor's card QR code, drawn as a PNG (black modules on white, 4 px each). */
    private static byte[] qrPng(String text) {
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 0, 0);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth() * 4, m.getHeight() * 4,
                    java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, m.get(x / 4, y / 4) ? 0 : 0xFFFFFF);
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String fileUrl(String fileId) {
        return fileId.isEmpty() ? "" : server.baseUrl() + "files/" + fileId;
    }

    private Map<String, Object> upload(String fileData) {
        String id = files.containsKey(fileData) ? fileData : storeFile(fileData.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        String url = fileUrl(id);
        return map("smallImagePath", url, "largeImagePath", url, "audioPath", url);
    }

    private List<Map<String, Object>> searchDoctors(Map<String, Object> me, String keyword) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> u : usersById.values()) {
            if (u != me && Boolean.TRUE.equals(u.get("isPerfectInformation")) && !Boolean.TRUE.equals(u.get("isExperience"))
                    && String.valueOf(u.get("doctorName")).contains(keyword)) {
                list.add(doctorDto(u));
            }
        }
        return list;
    }

    private Map<String, Object> sameHospital(Map<String, Object> me) {
        List<Map<String, Object>> sameDept = new ArrayList<>(), otherDept = new ArrayList<>();
        for (Map<String, Object> d : searchDoctors(me, "")) {
            if (String.valueOf(d.get("hospitalId")).equals(String.valueOf(me.get("hospitalId")))) {
                (String.valueOf(d.get("professionalDepartmentId")).equals(String.valueOf(me.get("professionalDepartmentId"))) ? sameDept : otherDept).add(d);
            }
        }
        return map("sameHospitalAndSameDeptDoctors", sameDept, "sameHospitalNotSameDeptDoctors", otherDept);
    }

    private List<Map<String, Object>> byPhones(Map<String, Object> me, String phones) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String phone : phones.split("[,;\\s\\[\\]\"]+")) {
            Map<String, Object> u = userByPhone(phone);
            if (u != null && u != me) {
                Map<String, Object> dto = doctorDto(u);
                dto.put("added", findById(owned(me, "friend"), "doctorUserId", (String) u.get("userId")) != null);
                list.add(dto);
            }
        }
        return list;
    }

    private Result askFriend(Map<String, Object> me, Map<String, Object> params) {
        Map<String, Object> receiver = usersById.get(str(params, "receiverUserId"));
        if (receiver == null) return fail("医生不存在");
        Map<String, Object> request = doctorDto(me);
        request.put("validateMessageId", next());
        request.put("doctorValidateMessageId", request.get("validateMessageId"));
        request.put("userName", me.get("doctorName"));
        request.put("status", 0);
        request.put("senderUserId", me.get("userId"));
        request.put("content", str(params, "content"));
        request.put(OWNER, receiver.get("userId"));
        coll("doctorValidate").add(request);
        imNotice(receiver, 104, "新的医生好友", str(me, "doctorName") + "请求添加您为好友");
        return ok(relation(me, receiver));
    }

    /**
     * A system notice to the doctor's IM account (104: a doctor's friend request, 102: a patient's
     * request), in the message form the app reads, as the real backend sends it through the IM
     * service's server side.
     */
    private void imNotice(Map<String, Object> doctor, int role, String name, String text) {
        String json = new com.google.gson.Gson().toJson(map("type", 1, "data", map("sessionType", role,
                "messageContentType", 1, "fromUserName", name, "textContent", text)));
        com.netease.nimlib.sdk.msg.model.IMMessage msg = com.netease.nimlib.sdk.msg.MessageBuilder.createCustomMessage(
                String.valueOf(doctor.get("accid")), com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.P2P, send -> json);
        msg.setFromAccount(String.valueOf(role));
        com.netease.nimlib.sdk.NIMClient.sendFromServer(msg);
    }

    /** relationState 0: the two doctors are friends (what the app reads as "may chat"), 1: not. */
    private Map<String, Object> relation(Map<String, Object> me, Map<String, Object> other) {
        if (other == null) return map("relationState", 1, "accid", "");
        boolean friends = findById(owned(me, "friend"), "doctorUserId", (String) other.get("userId")) != null;
        return map("relationState", friends ? 0 : 1, "accid", other.get("accid"));
    }

    /** validateStatus 4 clears the request from the list; other values (2: refused) are kept as its status. */
    private Result rejectFriend(Map<String, Object> me, Map<String, Object> params) {
        Map<String, Object> request = findById(owned(me, "doctorValidate"), "validateMessageId", str(params, "validateMessageId"));
        if (request == null) return fail("记录不存在");
        if ("4".equals(str(params, "validateStatus"))) coll("doctorValidate").remove(request);
        else request.put("status", (int) num(params.get("validateStatus"), 2));
        return ok(true);
    }

    private Result approveFriend(Map<String, Object> me, Map<String, Object> params) {
        Map<String, Object> sender = usersById.get(str(params, "senderUserId"));
        if (sender == null) return fail("医生不存在");
        befriend(me, sender);
        befriend(sender, me);
        for (Iterator<Map<String, Object>> it = coll("doctorValidate").iterator(); it.hasNext(); ) {
            Map<String, Object> v = it.next();
            if (me.get("userId").equals(v.get(OWNER)) && sender.get("userId").equals(v.get("senderUserId"))) v.put("status", 1);
        }
        return ok(true);
    }

    private void befriend(Map<String, Object> owner, Map<String, Object> friend) {
        if (findById(owned(owner, "friend"), "doctorUserId", (String) friend.get("userId")) == null) {
            Map<String, Object> item = doctorDto(friend);
            item.put(OWNER, owner.get("userId"));
            coll("friend").add(item);
        }
    }

    private Map<String, Object> income(Map<String, Object> user) {
        double total = 0;
        for (Map<String, Object> i : owned(user, "income")) total += Double.parseDouble(String.valueOf(i.getOrDefault("amount", "0")));
        double drawn = 0;
        for (Map<String, Object> o : owned(user, "cashOrder")) drawn += Double.parseDouble(String.valueOf(o.getOrDefault("amount", "0")));
        // oneTimeService and monthlyService sum the orders of charge modes 2 and 3.
        Map<String, Object> data = map("totalIncome", total, "balance", total - drawn, "drawCashAmount", drawn, "accountBalance", total - drawn);
        for (int mode = 2; mode <= 3; mode++) {
            double sum = 0;
            int count = 0;
            for (Map<String, Object> i : owned(user, "income")) {
                if (num(i.get("chargeMode"), 0) == mode) {
                    sum += num(i.get("amount"), 0);
                    count++;
                }
            }
            data.put(mode == 2 ? "oneTimeService" : "monthlyService", map("orderQuantity", count, "amount", sum));
        }
        return data;
    }

    private Map<String, Object> serviceConfig(Map<String, Object> user) {
        @SuppressWarnings("unchecked")
        Map<String, Object> config = (Map<String, Object>) user.get("_serviceConfig");
        if (config == null) {
            config = map("openService", false, "freeConsultationsLimited", 0, "openConsultationPerService", false,
                    "priceForOneTimeService", 0, "openMonthlyService", false, "priceForMonthlyService", 0);
            user.put("_serviceConfig", config);
        }
        return config;
    }

    // ---- patients (home) ----

    /**
     * What a patient's own app does when it asks to become this doctor's patient: a request
     * that the doctor's validation list shows until it is approved or rejected.
     */
    synchronized void approveDoctor(String doctorUserId) {
        usersById.get(doctorUserId).put("doctorStatus", 3);
    }

    /** The patient side: a patient likes (praises) the doctor with this user id. */
    synchronized void addPraise(String doctorUserId, Map<String, Object> patient) {
        Map<String, Object> item = new LinkedHashMap<>(patient);
        item.put("patientUserId", next());
        item.put(OWNER, doctorUserId);
        coll("praise").add(item);
    }

    /** The patient side: a patient pays the doctor for a service (chargeMode 2 per consult, 3 monthly). */
    synchronized void addIncome(String doctorUserId, Map<String, Object> order) {
        Map<String, Object> item = new LinkedHashMap<>(order);
        item.put("incomeId", next());
        item.put("orderId", item.get("incomeId"));
        item.put("orderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        item.put(OWNER, doctorUserId);
        coll("income").add(item);
    }

    /** The patient side: a patient evaluates a service of the doctor; no appeal yet. */
    synchronized void addComment(String doctorUserId, Map<String, Object> comment) {
        Map<String, Object> item = new LinkedHashMap<>(comment);
        item.put("uuid", next());
        item.put("commentType", "1");
        item.put("checkStatus", 0);
        item.put("appealCheckStatus", 0);
        item.put("commentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        item.put(OWNER, doctorUserId);
        coll("serviceComment").add(item);
    }

    synchronized String addPatientRequest(String doctorUserId, Map<String, Object> patient) {
        Map<String, Object> request = new LinkedHashMap<>(patient);
        String patientId = request.containsKey("senderUserId") ? str(request, "senderUserId") : next();
        request.put("senderUserId", patientId);
        request.put("doctorValidateMessageId", next());
        if (!request.containsKey("chatId")) request.put("chatId", "pat_" + patientId);
        request.put("createDateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        request.put(OWNER, doctorUserId);
        coll("patientValidate").add(request);
        imNotice(usersById.get(doctorUserId), 102, "新的患者", str(request, "userName") + "请求成为您的患者");
        return patientId;
    }

    /** Approving a request binds the patient to the doctor and drops every request of theirs. */
    private Result approvePatient(Map<String, Object> doctor, String patientId) {
        Map<String, Object> request = findById(owned(doctor, "patientValidate"), "senderUserId", patientId);
        if (request == null) return fail("患者申请不存在");
        for (Map<String, Object> r : owned(doctor, "patientValidate")) {
            if (patientId.equals(String.valueOf(r.get("senderUserId")))) coll("patientValidate").remove(r);
        }
        if (findById(owned(doctor, "patient"), "patientId", patientId) == null) {
            Map<String, Object> patient = new LinkedHashMap<>();
            patient.put("patientId", patientId);
            patient.put("patientUserId", patientId);
            patient.put("patientName", request.get("userName"));
            for (String key : new String[]{"sex", "age", "avatarUrl", "provinceName", "cityName", "patientSpellName"}) {
                if (request.containsKey(key)) patient.put(key, request.get(key));
            }
            if (request.containsKey("provinceName")) patient.put("proviceName", request.get("provinceName"));
            patient.put("accid", request.get("chatId"));
            patient.put("staus", 0);
            patient.put("serverState", 0);
            patient.put("isBinding", 1);
            patient.put(OWNER, doctor.get("userId"));
            coll("patient").add(patient);
        }
        return ok(true);
    }

    private Result patientDetail(Map<String, Object> doctor, Map<String, Object> params) {
        Map<String, Object> patient = findById(owned(doctor, "patient"), "patientUserId", str(params, "patientUserId"));
        if (patient == null) return fail("患者不存在");
        // The remark screen saves its text through this call.
        if (params.containsKey("content")) patient.put("remark", str(params, "content"));
        Map<String, Object> info = map("userId", patient.get("patientUserId"), "realName", patient.get("patientName"),
                "avatarUrl", patient.get("avatarUrl"), "sex", patient.get("sex"), "age", patient.get("age"),
                "patientStatus", patient.get("staus"), "accid", patient.get("accid"), "cityName", patient.get("cityName"),
                "remark", patient.get("remark"));
        info.values().removeIf(java.util.Objects::isNull);
        Map<String, Object> data = map("patient", info, "bindStatus", bindStatus(doctor, patient));
        // The next follow-up visit of the patient's plans, if any is still ahead.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Map<String, Object> next = null;
        for (Map<String, Object> visit : visits(doctor)) {
            String date = String.valueOf(visit.get("effectiveDateTime"));
            if (String.valueOf(patient.get("patientUserId")).equals(String.valueOf(visit.get("patientUserId")))
                    && date.compareTo(today) >= 0 && (next == null || date.compareTo(String.valueOf(next.get("effectiveDateTime"))) < 0)) {
                next = visit;
            }
        }
        if (next != null) {
            data.put("followUp", map("queryId", next.get("followUpPlanId"), "typeName", next.get("title"), "returnDate",
                    next.get("effectiveDateTime"), "type", 1, "linkTag", "", "hourPeriods", "", "notes", ""));
        }
        return ok(data);
    }

    /** In service while the patient's latest monthly payment (chargeMode 3) is less than a month old. */
    private Map<String, Object> bindStatus(Map<String, Object> doctor, Map<String, Object> patient) {
        java.util.Calendar monthAgo = java.util.Calendar.getInstance();
        monthAgo.add(java.util.Calendar.MONTH, -1);
        String since = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(monthAgo.getTime());
        Map<String, Object> current = null;
        for (Map<String, Object> i : owned(doctor, "income")) {
            if (num(i.get("chargeMode"), 0) == 3 && str(i, "patientUserId").equals(str(patient, "patientUserId"))
                    && str(i, "orderTime").compareTo(since) > 0) {
                current = map("serviceChargeMode", 3, "content", java.math.BigDecimal.valueOf(num(i.get("amount"), 0)).stripTrailingZeros().toPlainString());
            }
        }
        return map("alwaysFree", Boolean.TRUE.equals(patient.get("foreverFreeUser")), "isBinding", patient.get("isBinding"),
                "inService", current != null, "currentService", current);
    }

    @SuppressWarnings("unchecked")
    private static List<String> members(Map<String, Object> group) {
        List<String> members = (List<String>) group.get("_members");
        if (members == null) {
            members = new ArrayList<>();
            group.put("_members", members);
        }
        return members;
    }

    /** The doctor's patients that belong to any of the groups, each once, in patient order. */
    private List<Map<String, Object>> groupPatients(Map<String, Object> doctor, List<Map<String, Object>> groups) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : owned(doctor, "patient")) {
            for (Map<String, Object> g : groups) {
                if (members(g).contains(String.valueOf(p.get("patientId")))) {
                    out.add(copy(p));
                    break;
                }
            }
        }
        return out;
    }

    /** Ids sent as a list, or as the text of a JSON array when the call was form-encoded. */
    @SuppressWarnings("unchecked")
    private static List<String> strings(Object value) {
        List<String> out = new ArrayList<>();
        Object list = value;
        if (value instanceof String && ((String) value).trim().startsWith("[")) {
            list = new com.google.gson.Gson().fromJson((String) value, List.class);
        }
        if (list instanceof List) {
            for (Object o : (List<Object>) list) out.add(String.valueOf(normalizeValue(o)));
        } else if (value != null && !String.valueOf(value).isEmpty()) {
            out.add(String.valueOf(value));
        }
        return out;
    }

    private Map<String, Object> registrationDto(Map<String, Object> doctor, Map<String, Object> registration) {
        Map<String, Object> dto = copy(registration);
        Map<String, Object> patient = findById(owned(doctor, "patient"), "patientUserId", str(registration, "patientUserId"));
        if (patient != null) {
            dto.put("patientName", patient.get("patientName"));
            dto.put("sex", patient.get("sex"));
            dto.put("age", patient.get("age"));
            dto.put("patientAccid", patient.get("accid"));
        }
        dto.put("additionDateTimeText", registration.get("additionDateTime"));
        dto.put("canCancel", "1".equals(String.valueOf(registration.get("status"))));
        return dto;
    }

    /** Every visit of the doctor's follow-up plans, with its plan's id and patient. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> visits(Map<String, Object> doctor) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> plan : owned(doctor, "followUpPlan")) {
            Object cycles = plan.get("followUpPlanCycleList");
            if (cycles instanceof String) cycles = new com.google.gson.Gson().fromJson((String) cycles, List.class);
            if (!(cycles instanceof List)) continue;
            Map<String, Object> patient = findById(owned(doctor, "patient"), "patientUserId", str(plan, "patientUserId"));
            for (Object c : (List<Object>) cycles) {
                Map<String, Object> cycle = (Map<String, Object>) c;
                out.add(map("followUpPlanId", plan.get("planId"), "title", cycle.get("title"),
                        "effectiveDateTime", String.valueOf(cycle.get("effectiveDateTime")), "patientUserId", plan.get("patientUserId"),
                        "patientName", patient == null ? "" : patient.get("patientName")));
            }
        }
        return out;
    }

    /** The day's visits and registrations, and every date that has one. */
    private Map<String, Object> schedule(Map<String, Object> doctor, String day) {
        List<Map<String, Object>> schedules = new ArrayList<>();
        Set<String> dates = new java.util.TreeSet<>();
        for (Map<String, Object> visit : visits(doctor)) {
            String date = String.valueOf(visit.get("effectiveDateTime"));
            if (date.length() >= 10) dates.add(date.substring(0, 10));
            if (date.startsWith(day)) schedules.add(visit);
        }
        int registrations = 0;
        for (Map<String, Object> r : owned(doctor, "registration")) {
            String date = String.valueOf(r.get("additionDateTime"));
            if ("3".equals(String.valueOf(r.get("status")))) continue;
            if (date.length() >= 10) dates.add(date.substring(0, 10));
            if (date.startsWith(day)) registrations++;
        }
        return map("appointmentStatus", registrations > 0 ? registrations + "人预约" : "无预约",
                "schedules", schedules, "scheduleDates", new ArrayList<>(dates));
    }

    // ---- doctor groups ----

    /** The most doctors a group holds; what is left is sent as leftGroupUserCount. */
    private static final int GROUP_LIMIT = 500;

    /**
     * Doctor groups. The creator owns the group and alone may rename it, edit its announcement,
     * remove members, keep its black list and dissolve it; any member may invite friends, and any
     * doctor may join by the group's code. A member removed onto the black list can be neither
     * invited nor join until the owner takes them off it. The members and the announcement are
     * written into the group's IM team, as the real backend tells the IM service's server side.
     */
    private Result groupChat(String api, Map<String, Object> me, Map<String, Object> params) {
        String meId = String.valueOf(me.get("userId"));
        if (api.equals("groupChat/createGroup")) {
            String id = next(), link = server.baseUrl() + "qrcode_get_room_info?roomid=" + id;
            Map<String, Object> group = map("groupId", id, "imGroupChatId", "team_" + id,
                    "groupChatName", str(params, "groupChatName"), "groupChatCovUrl", "",
                    "groupType", (int) num(params.get("groupType"), 1), "ownerId", meId,
                    "groupQr", fileUrl(storeFile(qrPng(link))), "doctorGroupShareUrl", link,
                    "groupNote", "", "_members", new ArrayList<>(Collections.singletonList(meId)), "_black", new ArrayList<>());
            for (String d : strings(params.get("doctorIdsList"))) {
                if (usersById.containsKey(d) && !groupMembers(group).contains(d)) groupMembers(group).add(d);
            }
            coll("groupChat").add(group);
            joinTeam(str(group, "imGroupChatId"), groupMembers(group));
            return ok(groupDto(group, meId));
        }
        if (api.equals("groupChat/queryGroups") || api.equals("groupChat/queryGroupChatAndWorkingGroup")) {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> g : coll("groupChat")) if (groupMembers(g).contains(meId)) mine.add(groupDto(g, meId));
            if (api.endsWith("queryGroups")) return ok(mine);
            // The share screen reads each chat group's IM team as teamId, and the doctor's studios.
            for (Map<String, Object> g : mine) g.put("teamId", g.get("imGroupChatId"));
            List<Map<String, Object>> studios = new ArrayList<>();
            for (Map<String, Object> ws : coll("workingGroup")) if (studioMembers(ws).contains(meId)) studios.add(map("workingGroupId",
                    ws.get("workingGroupId"), "teamId", ws.get("teamId"), "name", ws.get("name"), "memberCount", studioMembers(ws).size()));
            return ok(map("chatGroupsAndCommunicationGroups", mine, "workingGroups", studios));
        }
        Map<String, Object> group = findById(coll("groupChat"), "groupId", str(params, "groupId"));
        Map<String, Object> black = null;
        for (Map<String, Object> g : coll("groupChat")) {
            Map<String, Object> b = findById(groupBlack(g), "blackGroupListId", str(params, "blackGroupListId"));
            if (b != null) { group = g; black = b; }
        }
        if (api.equals("doctorUser/doctorFriendForGroup")) {
            List<Map<String, Object>> friends = new ArrayList<>();
            for (Map<String, Object> f : owned(me, "friend")) {
                Map<String, Object> dto = copy(f);
                dto.put("isBlack", group != null && findById(groupBlack(group), "doctorUserId", str(f, "doctorUserId")) != null);
                friends.add(dto);
            }
            return ok(friends);
        }
        if (group == null) return fail("该群已经不存在了");
        List<String> members = groupMembers(group);
        boolean owner = meId.equals(group.get("ownerId"));
        boolean ownerOnly = api.matches("groupChat/(deleteUser|deleteGroup|updateGroupByAdmin|updateGroupNote|blackList|deleteBlackList)");
        if (ownerOnly && !owner) return fail("只有群主可以进行该操作");
        switch (api) {
            case "groupChat/queryGroup": return ok(groupDto(group, meId));
            case "groupChat/queryGroupUsers": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (String m : members) list.add(memberDto(group, m));
                return ok(list);
            }
            case "groupChat/addUser": {
                if (!members.contains(meId)) return fail("您不是该群成员");
                List<String> added = new ArrayList<>();
                for (String d : strings(params.get("addUsers"))) {
                    if (usersById.containsKey(d) && !members.contains(d) && members.size() < GROUP_LIMIT
                            && findById(groupBlack(group), "doctorUserId", d) == null) {
                        members.add(d);
                        added.add(d);
                    }
                }
                joinTeam(str(group, "imGroupChatId"), added);
                return ok(map("doctorIdsList", added));
            }
            case "groupChat/addUserBySelf":
                if (findById(groupBlack(group), "doctorUserId", meId) != null) return fail("很抱歉，您暂时无法加入该交流群");
                if (!members.contains(meId)) {
                    if (members.size() >= GROUP_LIMIT) return fail("该群已达上限，暂不能加入");
                    members.add(meId);
                }
                joinTeam(str(group, "imGroupChatId"), Collections.singletonList(meId));
                return ok(true);
            case "groupChat/deleteUser": {
                String userId = str(params, "userId");
                if (userId.equals(group.get("ownerId")) || !members.remove(userId)) return fail("该医生不是可移除的成员");
                if (Boolean.parseBoolean(str(params, "joinBlack"))) {
                    Map<String, Object> entry = memberDto(group, userId);
                    entry.put("blackGroupListId", next());
                    entry.put("doctorUserId", userId);
                    groupBlack(group).add(entry);
                }
                Object accid = usersById.get(userId).get("accid");
                com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.team.TeamService.class)
                        .removeMember(str(group, "imGroupChatId"), String.valueOf(accid));
                return ok(true);
            }
            case "groupChat/exitGroup":
                if (owner) return fail("群主不能退出群组，请解散该群");
                if (!members.remove(meId)) return fail("您不是该群成员");
                return ok(true);
            case "groupChat/deleteGroup":
                coll("groupChat").remove(group);
                return ok(true);
            case "groupChat/updateGroupByAdmin":
                for (String key : new String[]{"groupChatName", "groupChatCovUrl"}) {
                    if (params.containsKey(key)) group.put(key, str(params, key));
                }
                return ok(groupDto(group, meId));
            case "groupChat/updateGroupNote": {
                group.put("groupNote", str(params, "groupNote"));
                String note = new com.google.gson.Gson().toJson(map("groupNote", str(params, "groupNote"),
                        "doctorName", me.get("doctorName"), "time", System.currentTimeMillis()));
                com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.team.TeamService.class)
                        .updateTeam(str(group, "imGroupChatId"), com.netease.nimlib.sdk.team.constant.TeamFieldEnum.ANNOUNCEMENT, note);
                return ok(true);
            }
            case "groupChat/blackList": return ok(copies(groupBlack(group)));
            case "groupChat/deleteBlackList":
                if (black == null) return fail("记录不存在");
                groupBlack(group).remove(black);
                return ok(true);
            default:
                return fail("未知的接口");
        }
    }

    // ---- studios (working groups) ----

    /**
     * Studios. An authenticated doctor applies for one studio with its name, members,
     * introduction and labels; it waits for the reviewers (status 0, then 1 or 3 through
     * {@link ApiServer#reviewWorkingGroup}), a rejected one may be sent again, and only approved
     * studios are recommended. The owner edits and dissolves it, removes members and opens or
     * closes its exchange group (a doctor group of type 2); members invite doctors and may leave.
     */
    private Result workingGroup(String api, Map<String, Object> me, Map<String, Object> params) {
        String meId = String.valueOf(me.get("userId"));
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> ws : coll("workingGroup")) if (meId.equals(ws.get("ownerUserId"))) mine.add(ws);
        boolean authenticated = num(me.get("doctorStatus"), 0) == 3;
        if (api.equals("workingGroup/queryMyWorkingGroups")) {
            List<Map<String, Object>> created = new ArrayList<>(), joined = new ArrayList<>();
            for (Map<String, Object> ws : coll("workingGroup")) {
                if (mine.contains(ws)) created.add(studioDto(ws, meId));
                else if (studioMembers(ws).contains(meId) && num(ws.get("status"), 0) == 1) joined.add(studioDto(ws, meId));
            }
            // 201000: not authenticated yet; 201001: the doctor has a studio already.
            return ok(map("createdWorkingGroups", created, "joinedWorkingGroups", joined,
                    "isCanApplyCreate", authenticated && mine.isEmpty(), "noticeCode", !authenticated ? "201000" : mine.isEmpty() ? "" : "201001",
                    "noticeMessage", mine.isEmpty() ? "" : "每位医生只能创建一个医生工作室",
                    "workingGroupAdvantages", Arrays.asList("医生团队协作，服务更多患者", "工作室主页展示团队擅长与文章"),
                    "applyConditions", Arrays.asList("已通过医生认证", "工作室成员不少于2人")));
        }
        if (api.equals("workingGroup/getMoreRecommendWorking")) {
            List<Map<String, Object>> approved = approvedStudios(meId);
            int start = (int) num(params.get("startIndex"), 0), size = (int) num(params.get("pageSize"), 20);
            return ok(start >= approved.size() ? new ArrayList<>() : approved.subList(start, Math.min(approved.size(), start + size)));
        }
        Map<String, Object> ws = findById(coll("workingGroup"), "workingGroupId", str(params, "workingGroupId"));
        if (api.equals("workingGroup/applyWorkingGroup")) {
            if (!authenticated) return fail("请先通过医生认证");
            if (str(params, "name").isEmpty()) return fail("给您的工作室取一个名字吧");
            if (ws == null && !mine.isEmpty()) return fail("每位医生只能创建一个医生工作室");
            if (ws != null && !mine.contains(ws)) return fail("只有工作室负责人可以进行该操作");
            if (ws == null) {
                String id = next();
                ws = map("workingGroupId", id, "teamId", "team_ws" + id, "ownerUserId", meId, "chatGroupStatus", 0,
                        "shareUrl", server.baseUrl() + "workingGroup/" + id);
                coll("workingGroup").add(ws);
            }
            List<String> members = new ArrayList<>(Collections.singletonList(meId));
            for (String d : strings(params.get("doctorUserIds"))) if (usersById.containsKey(d) && !members.contains(d)) members.add(d);
            ws.put("_members", members);
            joinTeam(str(ws, "teamId"), members);
            for (String key : new String[]{"name", "photo", "introduction"}) ws.put(key, str(params, key));
            ws.put("goodAtLabel", strings(params.get("goodAtLabel")));
            ws.put("status", 0);
            return ok(map("workingGroupId", ws.get("workingGroupId")));
        }
        if (ws == null) return fail("该工作室不存在");
        List<String> members = studioMembers(ws);
        boolean owner = mine.contains(ws);
        if (api.matches("workingGroup/(modify|dissolve|operateCommunication).*") && !owner) return fail("只有工作室负责人可以进行该操作");
        switch (api) {
            case "workingGroup/getWorkingGroupInfo": return ok(studioDto(ws, meId));
            case "workingGroup/modifyWorkingGroupInfo":
                for (String key : new String[]{"photo", "introduction"}) if (params.containsKey(key)) ws.put(key, str(params, key));
                if (params.containsKey("goodAtLabel")) ws.put("goodAtLabel", strings(params.get("goodAtLabel")));
                return ok(true);
            case "workingGroup/dissolveWorkingGroup":
                coll("workingGroup").remove(ws);
                coll("groupChat").remove(findById(coll("groupChat"), "groupId", str(ws, "_fansGroup")));
                return ok(true);
            case "workingGroup/operateCommunicationGroup": {
                if (!Boolean.parseBoolean(str(params, "open"))) {
                    coll("groupChat").remove(findById(coll("groupChat"), "groupId", str(ws, "_fansGroup")));
                    ws.put("chatGroupStatus", 2);
                    return ok(true);
                }
                if (num(ws.get("chatGroupStatus"), 0) != 0) return fail("工作室交流群已开启或已关闭");
                @SuppressWarnings("unchecked")
                Map<String, Object> group = (Map<String, Object>) groupChat("groupChat/createGroup", me, map("groupChatName",
                        str(ws, "name") + "交流群", "groupType", 2, "doctorIdsList", new ArrayList<>(members))).data;
                ws.put("_fansGroup", group.get("groupId"));
                ws.put("chatGroupStatus", 1);
                List<Map<String, Object>> infos = new ArrayList<>();
                for (String m : members) infos.add(map("doctorUserId", m, "doctorChatId", usersById.get(m).get("accid"), "doctorName", usersById.get(m).get("doctorName")));
                return ok(map("communicationGroupId", group.get("groupId"), "communicationGroupName", group.get("groupChatName"),
                        "teamId", group.get("imGroupChatId"), "communicationGroupMemberInfos", infos));
            }
            case "workingGroupMember/queryWorkingGroupMembers": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (String m : members) {
                    Map<String, Object> u = usersById.get(m);
                    Object tags = doctorDto(u).get("expertiseTag");
                    list.add(map("doctorUserId", m, "name", str(u, "doctorName"), "avatar", str(u, "thumbnailUrl"), "doctorChatId", u.get("accid"),
                            "hospitalName", str(u, "hospitalName"), "professionalDepartmentName", str(u, "professionalDepartmentName"),
                            "professionalTitleName", str(u, "professionalTitleName"), "role", m.equals(ws.get("ownerUserId")) ? 1 : 0,
                            "goodAt", tags == null ? new ArrayList<>() : tags));
                }
                return ok(list);
            }
            case "workingGroupMember/operateWorkingGroupMember": {
                if (!members.contains(meId)) return fail("您不是该工作室成员");
                List<String> ids = strings(params.get("doctorUserIds"));
                // operateType 0 adds doctors; 1 takes them out: the owner removes members, a member leaves.
                if ("0".equals(str(params, "operateType"))) {
                    for (String d : ids) if (usersById.containsKey(d) && !members.contains(d)) members.add(d);
                    joinTeam(str(ws, "teamId"), members);
                    return ok(true);
                }
                for (String d : ids) {
                    if (d.equals(ws.get("ownerUserId"))) return fail("工作室负责人不能退出，请解散该工作室");
                    if (!owner && !d.equals(meId)) return fail("只有工作室负责人可以移除成员");
                }
                for (String d : ids) {
                    if (members.remove(d)) {
                        com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.team.TeamService.class)
                                .removeMember(str(ws, "teamId"), String.valueOf(usersById.get(d).get("accid")));
                    }
                }
                return ok(true);
            }
            default:
                return fail("未知的接口");
        }
    }

    /** The reviewers' side: status 1 approves the studio, 3 rejects it. */
    synchronized void reviewWorkingGroup(String workingGroupId, int status) {
        findById(coll("workingGroup"), "workingGroupId", workingGroupId).put("status", status);
    }

    private List<Map<String, Object>> approvedStudios(String meId) {
        List<Map<String, Object>> approved = new ArrayList<>();
        for (Map<String, Object> ws : coll("workingGroup")) if (num(ws.get("status"), 0) == 1) approved.add(studioDto(ws, meId));
        return approved;
    }

    @SuppressWarnings("unchecked")
    private static List<String> studioMembers(Map<String, Object> ws) {
        return (List<String>) ws.get("_members");
    }

    /** A studio as the studio calls read it, with its exchange group and first two articles. */
    private Map<String, Object> studioDto(Map<String, Object> ws, String meId) {
        Map<String, Object> dto = copy(ws);
        Map<String, Object> owner = usersById.get(str(ws, "ownerUserId"));
        dto.put("ownerUserName", str(owner, "doctorName"));
        dto.put("thumbnailUrl", str(owner, "thumbnailUrl"));
        dto.put("workingMemberCount", studioMembers(ws).size());
        dto.put("isInternalMember", studioMembers(ws).contains(meId));
        Map<String, Object> group = findById(coll("groupChat"), "groupId", str(ws, "_fansGroup"));
        if (group != null) {
            dto.put("communicationGroupId", group.get("groupId"));
            dto.put("communicationTeamId", group.get("imGroupChatId"));
            dto.put("communicationGroupName", group.get("groupChatName"));
            dto.put("communicationCovUrl", group.get("groupChatCovUrl"));
            dto.put("isChatGroupMember", groupMembers(group).contains(meId));
            dto.put("groupUserCount", groupMembers(group).size());
            dto.put("nowUserCount", groupMembers(group).size());
            dto.put("leftGroupUserCount", GROUP_LIMIT - groupMembers(group).size());
        }
        List<Map<String, Object>> articles = matching(coll("studioArticle"), map("type", "2", "id", ws.get("workingGroupId")), "articleId");
        dto.put("articles", new ArrayList<>(articles.subList(0, Math.min(2, articles.size()))));
        dto.put("hasMoreArticle", articles.size() > 2);
        return dto;
    }

    @SuppressWarnings("unchecked")
    private static List<String> groupMembers(Map<String, Object> group) {
        return (List<String>) group.get("_members");
    }

    /** Puts the doctors into the group's IM team, as the real backend tells the IM service's server side. */
    private void joinTeam(String teamId, List<String> userIds) {
        List<String> accids = new ArrayList<>();
        for (String d : userIds) accids.add(String.valueOf(usersById.get(d).get("accid")));
        com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.team.TeamService.class).addMembers(teamId, accids);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> groupBlack(Map<String, Object> group) {
        return (List<Map<String, Object>>) group.get("_black");
    }

    private Map<String, Object> groupDto(Map<String, Object> group, String meId) {
        Map<String, Object> dto = copy(group);
        List<Map<String, Object>> users = new ArrayList<>();
        for (String m : groupMembers(group)) users.add(memberDto(group, m));
        dto.put("groupCharUsers", users);
        dto.put("nowUserCount", users.size());
        dto.put("leftGroupUserCount", GROUP_LIMIT - users.size());
        dto.put("isJoined", groupMembers(group).contains(meId));
        return dto;
    }

    /** A member as the group calls read it; groupRole 1 marks the owner. */
    private Map<String, Object> memberDto(Map<String, Object> group, String userId) {
        Map<String, Object> u = usersById.get(userId);
        return map("groupChatUserId", u.get("accid"), "doctorId", userId, "doctorCode", userId,
                "doctorName", str(u, "doctorName"), "doctorSpellName", str(u, "doctorSpellName"),
                "sex", (int) num(u.get("sex"), 0), "thumbnailUrl", str(u, "thumbnailUrl"),
                "hospitalName", str(u, "hospitalName"), "professionalDepartmentName", str(u, "professionalDepartmentName"),
                "professionalTitleName", str(u, "professionalTitleName"),
                "groupRole", userId.equals(group.get("ownerId")) ? 1 : 0);
    }

    // ---- collections ----

    private Result generic(String[] spec, Map<String, Object> user, Map<String, Object> params) {
        String op = spec[1];
        if (op.equals("OK")) return ok(true);
        String name = spec[2], key = spec[3];
        boolean returnTrue = false, all = false;
        String[] wrapKeys = null, search = null;
        String idParam = key;
        Map<String, Object> sets = new LinkedHashMap<>();
        for (int i = 4; i < spec.length; i++) {
            if (spec[i].equals("true")) returnTrue = true;
            else if (spec[i].equals("all")) all = true;
            else if (spec[i].startsWith("wrap=")) wrapKeys = spec[i].substring(5).split(",");
            else if (spec[i].startsWith("search=")) search = spec[i].substring(7).split(":");
            else if (spec[i].startsWith("param=")) idParam = spec[i].substring(6);
            else sets.put(spec[i].split("=")[0], Boolean.valueOf(spec[i].split("=")[1]));
        }
        List<Map<String, Object>> items = all ? coll(name) : owned(user, name);
        Map<String, Object> item = findById(items, key, str(params, idParam));
        switch (op) {
            case "ADD": {
                item = new LinkedHashMap<>();
                putFields(item, params);
                item.put(key, next());
                item.put(OWNER, user.get("userId"));
                item.put("createDateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                coll(name).add(item);
                return ok(returnTrue ? true : copy(item));
            }
            case "UPD":
                if (item == null) return fail("记录不存在");
                putFields(item, params);
                item.putAll(sets);
                return ok(returnTrue ? true : copy(item));
            case "DEL":
                if (item == null) return fail("记录不存在");
                coll(name).remove(item);
                return ok(true);
            case "GET":
                if (item == null) return fail("记录不存在");
                return ok(copy(item));
            default: {
                List<Map<String, Object>> list = matching(items, params, key);
                // search=PARAM:FIELD keeps the items whose FIELD holds the sent keyword.
                final String[] by = search;
                if (by != null && !str(params, by[0]).isEmpty()) {
                    list.removeIf(found -> !String.valueOf(found.get(by[1])).contains(str(params, by[0])));
                }
                int start = (int) num(params.get("startIndex"), 0), size = (int) num(params.get("pageSize"), Integer.MAX_VALUE);
                list = start >= list.size() ? new ArrayList<Map<String, Object>>() : list.subList(start, (int) Math.min(list.size(), (long) start + size));
                if (wrapKeys == null) return ok(list);
                Map<String, Object> data = wrap(wrapKeys[0], list);
                for (int i = 1; i < wrapKeys.length; i++) data.put(wrapKeys[i], new ArrayList<>());
                return ok(data);
            }
        }
    }

    /** Items whose stored fields equal every sent parameter they hold (the id field aside). */
    private List<Map<String, Object>> matching(List<Map<String, Object>> items, Map<String, Object> params, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : items) {
            boolean match = true;
            for (Map.Entry<String, Object> p : params.entrySet()) {
                String value = String.valueOf(p.getValue());
                if (!COMMON.contains(p.getKey()) && !p.getKey().equals(key) && item.containsKey(p.getKey())
                        && !value.isEmpty() && !value.equals("-1") && !value.equals(String.valueOf(item.get(p.getKey())))) {
                    match = false;
                }
            }
            if (match) out.add(copy(item));
        }
        return out;
    }

    /** A doctor may write to a patient bound to them; the patient's details come along. */
    private Result sendRight(Map<String, Object> user, String patientId) {
        Map<String, Object> patient = findById(owned(user, "patient"), "patientUserId", patientId);
        Map<String, Object> right = new LinkedHashMap<>();
        right.put("hasRight", patient != null);
        right.put("bindDoctor", patient != null);
        if (patient != null) {
            right.put("foreverFreeUser", Boolean.TRUE.equals(patient.get("foreverFreeUser")));
            Map<String, Object> data = new LinkedHashMap<>(patient);
            data.put("patientChatId", patient.get("accid"));
            right.put("patientUserData", data);
        }
        return ok(right);
    }

    private List<Map<String, Object>> owned(Map<String, Object> user, String name) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : coll(name)) {
            if (user != null && user.get("userId").equals(item.get(OWNER))) out.add(item);
        }
        return out;
    }

    private Map<String, Object> findById(List<Map<String, Object>> items, String key, String id) {
        for (Map<String, Object> item : items) {
            if (String.valueOf(item.get(key)).equals(id)) return item;
        }
        return null;
    }

    private List<Map<String, Object>> coll(String name) {
        List<Map<String, Object>> list = collections.get(name);
        if (list == null) {
            list = new ArrayList<>();
            collections.put(name, list);
        }
        return list;
    }

    private List<Map<String, Object>> children(String name, String parentId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : coll(name)) {
            if (String.valueOf(item.get("parentId")).equals(parentId)) out.add(copy(item));
        }
        return out;
    }

    private List<Map<String, Object>> copies(List<Map<String, Object>> items) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : items) out.add(copy(item));
        return out;
    }

    private static Map<String, Object> copy(Map<String, Object> item) {
        Map<String, Object> out = new LinkedHashMap<>(item);
        out.remove(OWNER);
        out.keySet().removeIf(k -> k.startsWith("_"));
        return out;
    }

    private static void putFields(Map<String, Object> item, Map<String, Object> params) {
        for (Map.Entry<String, Object> p : params.entrySet()) {
            if (COMMON.contains(p.getKey())) continue;
            Object value = p.getValue();
            // A list the app sends as JSON text (form fields carry text only) is kept as a list.
            if (value instanceof String && ((String) value).startsWith("[")) {
                try {
                    value = new com.google.gson.Gson().fromJson((String) value, List.class);
                } catch (RuntimeException notJson) {
                    value = p.getValue();
                }
            }
            item.put(p.getKey(), value);
        }
    }

    /**
     * Reference lists the registration screens choose from (areas, departments, titles,
     * hospitals). Nothing in the app adds to them except a hospital typed in by hand.
     */
    private void seedReferenceData() {
        String[][] areas = {
                {"110000", "0", "北京市"}, {"110100", "110000", "北京市"}, {"110101", "110100", "东城区"}, {"110102", "110100", "西城区"},
                {"440000", "0", "广东省"}, {"440100", "440000", "广州市"}, {"440104", "440100", "越秀区"},
                {"440300", "440000", "深圳市"}, {"440304", "440300", "福田区"}};
        for (String[] a : areas) coll("area").add(map("areaId", a[0], "parentId", a[1], "areaName", a[2]));
        String[][] departments = {{"1", "0", "内科"}, {"2", "0", "外科"}, {"11", "1", "心血管内科"}, {"12", "1", "呼吸内科"},
                {"21", "2", "普外科"}, {"22", "2", "骨科"}};
        for (String[] d : departments) coll("department").add(map("departmentId", d[0], "parentId", d[1], "departmentName", d[2]));
        String[] titles = {"主任医师", "副主任医师", "主治医师", "住院医师"};
        for (int i = 0; i < titles.length; i++) coll("title").add(map("professionalTitleValue", String.valueOf(i + 1), "professionalTitle", titles[i]));
        String[][] hospitals = {{"h1", "北京协和医院", "110000", "110100", "110101"}, {"h2", "北京大学第一医院", "110000", "110100", "110102"},
                {"h3", "中山大学附属第一医院", "440000", "440100", "440104"}, {"h4", "深圳市人民医院", "440000", "440300", "440304"}};
        // Where withdrawals go: paymentAccountType 1 banks, 2 Alipay.
        String[][] banks = {{"1", "ICBC", "中国工商银行"}, {"1", "CCB", "中国建设银行"}, {"1", "CMB", "招商银行"}, {"2", "ALIPAY", "支付宝"}};
        for (String[] b : banks) coll("bank").add(map("paymentAccountType", b[0], "accountIdentify", b[1], "paymentAccountName", b[2]));
        for (String[] h : hospitals) {
            coll("hospital").add(map("hospitalId", h[0], "hospitalName", h[1], "provinceId", h[2], "cityId", h[3], "districtId", h[4]));
        }
    }

    // ---- helpers ----

    private String next() {
        return String.valueOf(ids.incrementAndGet());
    }

    private static Result ok(Object data) {
        return new Result(0, "成功", data);
    }

    private static Result fail(String msg) {
        return new Result(1, msg, null);
    }

    private static String str(Map<String, Object> params, String key) {
        Object v = params.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    private static double num(Object v, double fallback) {
        try {
            return v == null ? fallback : Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    private static Map<String, Object> wrap(String key, Object list) {
        return map(key, list);
    }

    /** JSON numbers arrive as doubles; whole ones are kept as longs so they read back unchanged. */
    @SuppressWarnings("unchecked")
    private static void normalize(Map<String, Object> params) {
        for (Map.Entry<String, Object> e : params.entrySet()) {
            e.setValue(normalizeValue(e.getValue()));
        }
    }

    @SuppressWarnings("unchecked")
    private static Object normalizeValue(Object v) {
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) return ((Double) v).longValue();
        if (v instanceof Map) normalize((Map<String, Object>) v);
        if (v instanceof List) {
            List<Object> list = (List<Object>) v;
            for (int i = 0; i < list.size(); i++) list.set(i, normalizeValue(list.get(i)));
        }
        return v;
    }
}
