/*
 * Declares the Retrofit description of the school service's REST endpoints, so the client builds
 * each HTTP request from a method's annotations and parses the reply into the declared model type.
 * GET methods send their arguments as URL query parameters. @FormUrlEncoded POST methods send
 * theirs as form fields in the body, and the one @Multipart method sends separate body parts. Each
 * method carries an X-Coba-Result header that reads Object when it returns a single model and
 * Array when it returns a List. Nothing is sent until the returned Call is executed or enqueued,
 * and a Call can run only once, so a retry needs clone().
 */
package com.ixlavio.scolarit.coba.network;

import com.ixlavio.scolarit.coba.model.TeacherAbsenceList;
import com.ixlavio.scolarit.coba.model.network.BaseNetworkModel;
import com.ixlavio.scolarit.coba.model.network.NetworkAccessAllowed;
import com.ixlavio.scolarit.coba.model.network.NetworkAgenda;
import com.ixlavio.scolarit.coba.model.network.NetworkCanceledSession;
import com.ixlavio.scolarit.coba.model.network.NetworkDownloadAttachment;
import com.ixlavio.scolarit.coba.model.network.NetworkEvaluation;
import com.ixlavio.scolarit.coba.model.network.NetworkEvaluationSee;
import com.ixlavio.scolarit.coba.model.network.NetworkFollowUp;
import com.ixlavio.scolarit.coba.model.network.NetworkFollowUpTemplate;
import com.ixlavio.scolarit.coba.model.network.NetworkGenericResponse;
import com.ixlavio.scolarit.coba.model.network.NetworkInboxFolder;
import com.ixlavio.scolarit.coba.model.network.NetworkInboxMessage;
import com.ixlavio.scolarit.coba.model.network.NetworkInboxReceiver;
import com.ixlavio.scolarit.coba.model.network.NetworkInfoTabsList;
import com.ixlavio.scolarit.coba.model.network.NetworkListNotifications;
import com.ixlavio.scolarit.coba.model.network.NetworkLogin;
import com.ixlavio.scolarit.coba.model.network.NetworkMessageList;
import com.ixlavio.scolarit.coba.model.network.NetworkSearch;
import com.ixlavio.scolarit.coba.model.network.NetworkSemester;
import com.ixlavio.scolarit.coba.model.network.NetworkSession;
import com.ixlavio.scolarit.coba.model.network.NetworkStudent;
import com.ixlavio.scolarit.coba.model.network.NetworkStudentAbsence;
import com.ixlavio.scolarit.coba.model.network.NetworkStudentInfos;
import com.ixlavio.scolarit.coba.model.network.NetworkTeacherAbsence;
import com.ixlavio.scolarit.coba.model.network.NetworkUser;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * Every path here has no leading slash, so Retrofit resolves it against the full base URL,
 * including any path segment the base URL already has.
 */
public interface RetrofitApi {

    /**
     * Posts username, password and grant_type as form fields to the relative "token" path, the
     * field set of an OAuth 2.0 password-grant token request, and expects one NetworkLogin object
     * back.
     */
    @Headers("X-Coba-Result: Object")
    @FormUrlEncoded
    @POST("token")
    Call<NetworkLogin> login(@Field("username") String username, @Field("password") String password, @Field("grant_type") String grant);

    /**
     * All three arguments are ints, so they are always sent; the message is identified by its
     * number together with the folder it sits in now, and the third number names the target
     * folder.
     */
    @FormUrlEncoded
    @Headers("X-Coba-Result: Object")
    @POST("api/messagerie/deplacerMessage")
    Call<NetworkGenericResponse> moveMessage(@Field("noDossier") int noDossier,
                                             @Field("noMessage") int noMessage,
                                             @Field("noDossierDestination") int noDossierDestination);

    /**
     * Only the message number is sent here, with no folder number, unlike moveMessage and
     * sendMessageReadState.
     */
    @FormUrlEncoded
    @Headers("X-Coba-Result: Object")
    @POST("api/messagerie/epurerMessage")
    Call<NetworkGenericResponse> deleteMessage(@Field("noMessage") int noMessage);

    /**
     * Marks a message as read, using the same folder-plus-message pair of numbers as moveMessage.
     */
    @Headers("X-Coba-Result: Object")
    @FormUrlEncoded
    @POST("api/messagerie/messageLu")
    Call<NetworkGenericResponse> sendMessageReadState(@Field("noDossier") int noDossier,
                                                      @Field("noMessage") int noMessage);

    /**
     * Takes no parameters, so every call sends the same request.
     */
    @GET("api/accesPermis")
    @Headers("X-Coba-Result: Object")
    Call<NetworkAccessAllowed> checkAllowLogin();

    /**
     * The reply is parsed only as BaseNetworkModel, so only the fields that base type declares are
     * available to callers.
     */
    @GET("api/fermetureActive")
    @Headers("X-Coba-Result: Object")
    Call<BaseNetworkModel> checkServiceEnabled();

    @GET("api/agenda")
    @Headers("X-Coba-Result: Array")
    Call<List<NetworkAgenda>> getAgenda(@Query("dateDebut") String dateDebut, @Query("dateFin") String dateFin,
                                        @Query("cleUniqueEleve") String cleUniqueEleve);

    /**
     * The query name is "DateDebut" with a capital D, while getAgenda uses "dateDebut"; each name
     * is sent exactly as written.
     */
    @GET("api/coursAnnules")
    @Headers("X-Coba-Result: Array")
    Call<List<NetworkCanceledSession>> getCanceledSessions(@Query("DateDebut") String dateDebut);

    @GET("api/periodesEtudes")
    @Headers("X-Coba-Result: Array")
    Call<List<NetworkSemester>> getSemesters();

    /**
     * Filters by the same cleUniqueEleve query key that getAgenda and several other endpoints use
     * to identify a student.
     */
    @GET("api/inscriptions")
    @Headers("X-Coba-Result: Array")
    Call<List<NetworkSession>> getSessions(@Query("periodeEtudes") String periodeEtudes,
                                           @Query("cleUniqueEleve") String cleUniqueEleve);

    /**
     * Four string filters select a single evaluation object; a null argument is omitted from the
     * query rather than sent blank.
     */
    @GET("api/inscription/evaluations")
    @Headers("X-Coba-Result: Object")
    Call<NetworkEvaluation> getEvaluation(@Query("cleClasse") String cleClasse,
                                          @Query("cleUniqueEleve") String cleUniqueEleve,
                                          @Query("Etape") String etape,
                                          @Query("Competence") String competence);

    /**
     * Sends only the class key; the reply is its own NetworkEvaluationSee type rather than
     * NetworkGenericResponse.
     */
    @Headers("X-Coba-Result: Object")
    @FormUrlEncoded
    @POST("api/inscription/evaluationsConsultees")
    Call<NetworkEvaluationSee> evaluationSee(@Field("cleClasse") String cleClasse);

    @GET("api/messagerie/dossiers")
    @Headers("X-Coba-Result: Array")
    Call<List<NetworkInboxFolder>> getInboxFolders();

    /**
     * Both parameters are primitive ints, so they are always present in the URL, and 0 is sent
     * literally.
     */
    @GET("api/messagerie/messages")
    @Headers("X-Coba-Result: Array")
    Call<List<NetworkInboxMessage>> getInboxMessagesByFolder(@Query("numeroDossier") int numeroDossier,
                                                             @Query("numeroMessage") int numeroMessage);

    @GET("api/messagerie/listeMessages")
    @Headers("X-Coba-Result: Array")
    Call<List<NetworkMessageList>> getMessageList();

    /**
     * Each of the four receiver endpoints returns the same NetworkInboxReceiver list type but
     * takes a different filter: study period, period plus class, period plus type, or student key.
     */
    @GET("api/messagerie/destinataires/departement")
    @Headers("X-Coba-Result: Array")
    Call<List<NetworkInboxReceiver>> getInboxReceiversDepartment(@Query("periodeEtudes") String periodeEtudes);

    @GET("api/messagerie/destinataires/eleves")
    @Headers("X-Coba-Result: Array")
    Call<List<NetworkInboxReceiver>> getInboxReceiversStudent(@Query("periodeEtudes") String periodeEtudes,
                                                              @Query("cleClasse") String cleClasse);

    @GET("api/messagerie/destinataires/autres")
    @Headers("X-Coba-Result: Array")
    Call<List<NetworkInboxReceiver>> getInboxReceiversOthers(@Query("periodeEtudes") String periodeEtudes,
                                                             @Query("typeAutres") String typeAutres);

    @GET("api/messagerie/destinataires/responsables")
    @Headers("X-Coba-Result: Array")
    Call<List<NetworkInboxReceiver>> getInboxReceiversParent(@Query("cleUniqueEleve") String cleUniqueEleve);

    /**
     * Unlike the api/ endpoints, this fetches a static .json path under the same base URL, still
     * parsed as an array.
     */
    @GET("info/onglets.json")
    @Headers("X-Coba-Result: Array")
    Call<List<NetworkInfoTabsList>> getInfoTabs();

    @GET("api/informations")
    @Headers("X-Coba-Result: Object")
    Call<NetworkUser> getUser();

    @GET("api/configuration/listeNotifications")
    @Headers("X-Coba-Result: Object")
    Call<NetworkListNotifications> getNotifications();

    @GET("api/listeclasse")
    @Headers("X-Coba-Result: Array")
    Call<List<NetworkStudent>> getStudentList(@Query("cleClasse") String cleClasse);

    /**
     * typeInformation is an int, so the kind of information requested is picked by number.
     */
    @GET("api/eleve/information")
    @Headers("X-Coba-Result: Object")
    Call<NetworkStudentInfos> getStudentInfos(@Query("cleUniqueEleve") String cleUniqueEleve,
                                              @Query("typeInformation") int typeInformation);

    @GET("api/ListesSuivi")
    @Headers("X-Coba-Result: Array")
    Call<List<NetworkFollowUpTemplate>> getFollowUpTemplate();

    @GET("api/suivi/liste")
    @Headers("X-Coba-Result: Array")
    Call<List<NetworkFollowUp>> getNetworkFollowUp(@Query("cleUniqueEleve") String cleUniqueEleve);

    /**
     * Year and month are passed as strings, so whatever text the caller builds for them goes into
     * the query unchanged.
     */
    @GET("api/absence/liste")
    @Headers("X-Coba-Result: Array")
    Call<List<NetworkStudentAbsence>> getStudentAbsences(@Query("annee") String annee,
                                                         @Query("mois") String mois,
                                                         @Query("cleUniqueEleve") String cleUniqueEleve);

    @GET("api/absence/listeAbsences")
    @Headers("X-Coba-Result: Object")
    Call<NetworkTeacherAbsence> getTeacherAbsences(@Query("cleClasse") String cleClasse,
                                                   @Query("date") String date,
                                                   @Query("noPeriode") String noPeriode);

    /**
     * Field names here start with capitals, unlike the lower-case fields of earlier form posts.
     * The TeacherAbsenceList argument is not a String, so Retrofit turns it into one form value
     * through its string conversion, which is toString() when no converter handles the type.
     */
    @FormUrlEncoded
    @Headers("X-Coba-Result: Object")
    @POST("api/absence/modifierAbsence")
    Call<NetworkGenericResponse> sendAbsences(@Field("CleClasse") String cleClasse,
                                              @Field("Date")String date,
                                              @Field("NoPeriode")String noPeriode,
                                              @Field("TypeDeclaration")int typeDeclaration,
                                              @Field("Eleves")TeacherAbsenceList teacherAbsenceList);

    @GET("api/classe/document")
    @Headers("X-Coba-Result: Object")
    Call<NetworkDownloadAttachment> getDocument(@Query("cleDocument") String cleDocument);

    /**
     * Mixes two int numbers with a string attachment id; the ints are always sent, while a null id
     * is left out of the query.
     */
    @GET("api/messagerie/piecejointe")
    @Headers("X-Coba-Result: Object")
    Call<NetworkDownloadAttachment> getAttachment(@Query("noDossier") int inboxFolderNumber,
                                                  @Query("noMessage") int inboxMessageNumber,
                                                  @Query("noPieceJointe") String inboxAttachmentId);

    /**
     * Removal sends only the follow-up's unique key.
     */
    @FormUrlEncoded
    @Headers("X-Coba-Result: Object")
    @POST("api/suivi/supprimerSuivi")
    Call<NetworkGenericResponse> removeFollowUp(@Field("CleUniqueSuivi")String cleUniqueSuivi);

    /**
     * Sends every column of a follow-up as a form field; NombrePoints is a primitive int, so it is
     * always sent, while any null string field is left out of the form.
     */
    @FormUrlEncoded
    @Headers("X-Coba-Result: Object")
    @POST("api/suivi/modifierSuivi")
    Call<NetworkGenericResponse> sendFollowUp(@Field("CleUniqueSuivi") String cleUniqueSuivi,
                                              @Field("Date") String date,
                                              @Field("Heure")String heure,
                                              @Field("CleUniqueRegroupement") String cleUniqueRegroupement,
                                              @Field("CleUniqueCommentaire") String cleUniqueCommentaire,
                                              @Field("NombrePoints") int nombrePoints,
                                              @Field("Details") String details,
                                              @Field("CleUniqueConsequence") String cleUniqueConsequence);

    /**
     * Each boolean is sent as the text "true" or "false" under its own form field, so all eight
     * settings go out on every call.
     */
    @FormUrlEncoded
    @Headers("X-Coba-Result: Object")
    @POST("api/configuration/notifications")
    Call<NetworkGenericResponse> sendNotificationRegistrations(@Field("NouveauMessage") boolean newMessage,
                                                               @Field("NouveauMessageDuCollege") boolean newMessageFromSchool,
                                                               @Field("NouvelleRessource") boolean newResource,
                                                               @Field("NouveauResultat") boolean newResult,
                                                               @Field("CoursAnnules") boolean canceledSessions,
                                                               @Field("ChangementDeLocal") boolean changedLocation,
                                                               @Field("Absences") boolean teacherAbsences,
                                                               @Field("Suivi") boolean followUp);

    @Headers("X-Coba-Result: Object")
    @Multipart
    @POST("api/messagerie/nouveauMessage")
    Call<NetworkGenericResponse> sendMessage(@Part("NoSeqWebDestinataireA") RequestBody noSeqWebDestinataireA,
                                             @Part("NoSeqWebDestinataireCC") RequestBody noSeqWebDestinataireCC,
                                             @Part("NoSeqWebDestinataireCCi") RequestBody noSeqWebDestinataireCCi,
                                             @Part("Objet") RequestBody objet,
                                             @Part("Texte") RequestBody texte,
                                             @Part("Urgent") RequestBody urgent,
                                             @Part("CleUniqueMessageSource") RequestBody cleUniqueMessageSource,
                                             @PartMap Map<String, RequestBody> bodyMap);

    /**
     * The whole suggestion text goes out as the single form field "commentaire".
     */
    @FormUrlEncoded
    @Headers("X-Coba-Result: Object")
    @POST("api/commentaire")
    Call<NetworkGenericResponse> sendSuggestion(@Field("commentaire") String body);

    /**
     * The search text is passed as the "Recherche" query parameter, which Retrofit URL-encodes.
     */
    @GET("api/recherche")
    @Headers("X-Coba-Result: Array")
    Call<List<NetworkSearch>> startSearch(@Query("Recherche") String body);
}
