/*
 * Wraps Android runtime-permission handling for one activity. The constructor stores parallel
 * arrays of permission names, style codes and request codes, and checkPermisson walks them,
 * requesting at most one missing permission per call, optionally after an explanatory dialog. The
 * host activity must forward onRequestPermissionsResult and onActivityResult to this object. The
 * first may show a restart prompt after camera permission is granted, or a settings prompt after a
 * denial. The second relaunches or finishes the activity when a child activity returns the restart
 * flag. Per-permission counters shared by these paths allow one request and one denial dialog per
 * permission until isCheckPermissonOK resets them.
 */
package jp.co.ralsafen.nsdev.antipodesmapfree;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class nsdev_permisson {
    /**
     * Style codes tag each permission entry so checkPermisson can filter by style; ALL_CHECK (-1)
     * matches every entry. Only CAMERA_CAMERA, LOCATION_ACCESS_FINE_LOCATION and the two STORAGE
     * codes select an explanation message, and only CAMERA_CAMERA triggers the restart prompt
     * after a grant.
     */
    public static class PERMISSON_STYLE{
        public static final int ALL_CHECK = -1;

        public static final int CALENDAR_READ_CALENDAR = 1;
        public static final int CALENDAR_WRITE_CALENDAR = 2;

        public static final int CAMERA_CAMERA = 20;

        public static final int CONTACTS_READ_CONTACTS = 40;
        public static final int CONTACTS_READ_WRITE_CONTACTS = 41;
        public static final int CONTACTS_READ_GET_ACCOUNTS = 42;

        public static final int LOCATION_ACCESS_FINE_LOCATION = 60;
        public static final int LOCATION_ACCESS_COARSE_LOCATION = 61;

        public static final int MICROPHONE_RECORD_AUDIO = 80;

        public static final int PHONE_READ_PHONE_STATE = 100;
        public static final int PHONE_CALL_PHONE = 101;
        public static final int PHONE_READ_CALL_LOG = 102;
        public static final int PHONE_WRITE_CALL_LOG = 103;
        public static final int PHONE_ADD_VOICEMAIL = 104;
        public static final int PHONE_USE_SIP = 105;
        public static final int PHONE_PROCESS_OUTGOING_CALLS = 106;

        public static final int SENSORS_BODY_SENSORS = 120;

        public static final int SMS_SEND_SMS = 140;
        public static final int SMS_RECEIVE_SMS = 141;
        public static final int SMS_READ_SMS = 142;
        public static final int SMS_RECEIVE_WAP_PUSH = 143;
        public static final int SMS_RECEIVE_MMS = 144;

        public static final int STORAGE_READ_EXTERNAL_STORAGE = 160;
        public static final int STORAGE_WRITE_EXTERNAL_STORAGE = 170;

    }

    /**
     * Only Style_MsgOn is tested anywhere, so Style_default and Style_MsgOff both request the
     * permission directly, with no explanation dialog.
     */
    public static class MsgStyle{
        public static final int Style_default = 0;

        public static final int Style_MsgOn = 1;

        public static final int Style_MsgOff = 2;
    }

    private Activity _activity = null;
    private Context _ct = null;
    private Class<?> _cls = null;
    private String[] _sPermisson = null;
    /**
     * Parallel to _sPermisson: index i of every array describes the same permission.
     */
    private int[] _iPermissonStyle = null;
    private int[] _iREQUEST_PERMISSION;
    /**
     * Counts how often checkPermisson has found entry i to be the first missing permission;
     * compared against PermissonCheckMaxCounter to decide whether to request it again.
     */
    private int[] _iPermissonCheckCount = null;
    /**
     * Counts denials of entry i reported through onRequestPermissionsResult; limits the "open
     * settings" dialog.
     */
    private int[] _iNotPermissonCount = null;

    /**
     * Counters are compared with "<", so a value of 1 allows exactly one request and one denial
     * dialog per permission between resets.
     */
    private final int PermissonCheckMaxCounter = 1;

    private boolean _bSubActivity = false;

    private int _iPermissonDescriptionMsg = MsgStyle.Style_MsgOff;
    /**
     * Used by the checkPermisson overloads that take no message style.
     */
    private int _iPermissonDescriptionMsgDefault = MsgStyle.Style_MsgOff;

    /**
     * Until setActivityResultRequestCode is called, onActivityResult ignores every result.
     */
    private boolean _set_ActivityResult_requestCode = false;
    private int _ActivityResult_requestCode = 0;
    /**
     * Also reused as the result code this activity returns in setRestartCodeAndfinish, so parent
     * and child must be configured with the same pair.
     */
    private int _ActivityResult_resultCode = 0;

    /**
     * Boolean extra key that marks a returned result intent as a restart request.
     */
    private final String sRestartCode = "permisson_restart";


    /*
    sPermissonは権限の配列
    iPermissonStyleは各権限のPERMISSON_STYLE、REQUEST_PERMISSIONは各権限のリクエストコード
     */
    public nsdev_permisson(Activity act, Context ct, Class<?> cls, String[] sPermisson, int[] iPermissonStyle, int[] REQUEST_PERMISSION) {
        // Field initializers have already run, so this passes Style_MsgOff as the default message
        // style.
        init(act, ct, cls, sPermisson, iPermissonStyle, REQUEST_PERMISSION, _iPermissonDescriptionMsgDefault);
    }

    public nsdev_permisson(Activity act, Context ct, Class<?> cls, String[] sPermisson, int[] iPermissonStyle, int[] REQUEST_PERMISSION, int iDefault) {
        init(act, ct, cls, sPermisson, iPermissonStyle, REQUEST_PERMISSION, iDefault);
    }

    /**
     * Stores the caller's arrays by reference. The counter arrays are sized from sPermisson, so
     * iPermissonStyle and REQUEST_PERMISSION must be at least that long, or checkPermisson and
     * onRequestPermissionsResult index past their ends.
     */
    private void init(Activity act, Context ct, Class<?> cls, String[] sPermisson, int[] iPermissonStyle, int[] REQUEST_PERMISSION, int iDefault){
        _activity = act;
        _ct = ct;
        _cls = cls;

        _sPermisson = sPermisson;
        _iPermissonStyle = iPermissonStyle;
        _iREQUEST_PERMISSION = REQUEST_PERMISSION;

        _iPermissonCheckCount = new int[sPermisson.length];
        _iNotPermissonCount = new int[sPermisson.length];
        for(int iCnt = 0; iCnt < _iNotPermissonCount.length; iCnt ++){
            _iPermissonCheckCount[iCnt] = 0;
            _iNotPermissonCount[iCnt] = 0;
        }

        _iPermissonDescriptionMsgDefault = iDefault;
    }

    /**
     * Selects the restart path. When true, this activity finishes with the restart flag so its
     * parent restarts. When false, the whole process is relaunched.
     */
    public void setSubActivity(boolean b){
        _bSubActivity = b;
    }

    /**
     * Enables onActivityResult and sets the result code used when this activity finishes with the
     * restart flag.
     */
    public void setActivityResultRequestCode(int requestCode,int resultCode){
        _set_ActivityResult_requestCode = true;
        _ActivityResult_requestCode = requestCode;
        _ActivityResult_resultCode = resultCode;
    }


    /**
     * Below API 23 (M), permissions are granted at install time, so true is returned without
     * checking. The counters are not reset, so repeated resumes do not re-prompt for a permission
     * that was already requested.
     */
    public boolean onResume(){
        boolean bReturn = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bReturn = checkPermisson();
        }
        return bReturn;
    }
    public boolean onResume(int iPermissonStyle){
        boolean bReturn = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bReturn = checkPermisson(iPermissonStyle);
        }
        return bReturn;
    }
    public boolean onResume(int iPermissonStyle, int iDescriptionMsg){
        boolean bReturn = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bReturn = checkPermisson(iPermissonStyle, iDescriptionMsg);
        }
        return bReturn;
    }

    /**
     * Behaves the same as onResume: checks without clearing the request counters.
     */
    public boolean isCheckNoClearPermissonOK(){
        boolean bReturn = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bReturn = checkPermisson();
        }
        return bReturn;
    }
    public boolean isCheckNoClearPermissonOK(int iPermissonStyle){
        boolean bReturn = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bReturn = checkPermisson(iPermissonStyle);
        }
        return bReturn;
    }
    public boolean isCheckNoClearPermissonOK(int iPermissonStyle, int iDescriptionMsg){
        boolean bReturn = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bReturn = checkPermisson(iPermissonStyle, iDescriptionMsg);
        }
        return bReturn;
    }

    /**
     * Clears both counter arrays before checking, so each missing permission may be requested
     * again and its denial dialog shown once more.
     */
    public boolean isCheckPermissonOK(){
        boolean bReturn = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for(int iCnt = 0; iCnt < _iPermissonCheckCount.length; iCnt ++){
                _iPermissonCheckCount[iCnt] = 0;
                _iNotPermissonCount[iCnt] = 0;
            }
            bReturn = checkPermisson();
        }
        return bReturn;
    }
    public boolean isCheckPermissonOK(int iPermissonStyle){
        boolean bReturn = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for(int iCnt = 0; iCnt < _iPermissonCheckCount.length; iCnt ++){
                _iPermissonCheckCount[iCnt] = 0;
                _iNotPermissonCount[iCnt] = 0;
            }
            bReturn = checkPermisson(iPermissonStyle);
        }
        return bReturn;
    }
    public boolean isCheckPermissonOK(int iPermissonStyle, int iDescriptionMsg){
        boolean bReturn = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for(int iCnt = 0; iCnt < _iPermissonCheckCount.length; iCnt ++){
                _iPermissonCheckCount[iCnt] = 0;
                _iNotPermissonCount[iCnt] = 0;
            }
            bReturn = checkPermisson(iPermissonStyle, iDescriptionMsg);
        }
        return bReturn;
    }


    public boolean checkPermisson() {
        return checkPermisson(PERMISSON_STYLE.ALL_CHECK, _iPermissonDescriptionMsgDefault);
    }

    public boolean checkPermisson(int iCheckPermissonStyle) {
        return checkPermisson(iCheckPermissonStyle, _iPermissonDescriptionMsgDefault);
    }

    /*
    iCheckPermissonStyleがALL_CHECKなら全権限、それ以外は該当スタイルの権限だけを確認する
    要求するのは1回の呼び出しにつき最初の未許可権限だけ
     */
    public boolean checkPermisson(int iCheckPermissonStyle, int iDescriptionMsg) {
        boolean bReturn = true;
        boolean firstRunFlag = false;
        for(int iCnt = 0; iCnt < _sPermisson.length; iCnt ++) {
            if(iCheckPermissonStyle == PERMISSON_STYLE.ALL_CHECK || iCheckPermissonStyle == _iPermissonStyle[iCnt]) {
                if (ContextCompat.checkSelfPermission(_ct, _sPermisson[iCnt]) != PackageManager.PERMISSION_GRANTED) {
                    if(_sPermisson[iCnt] != null) {
                        final String onePermisson = _sPermisson[iCnt];
                        final int iREQUEST_PERMISSION = _iREQUEST_PERMISSION[iCnt];
                        final int iOneCounter = iCnt;

                        String sMsg = "";
                        // Other styles leave sMsg empty, so the explanation dialog would show only
                        // a title.
                        switch (_iPermissonStyle[iOneCounter]) {
                            case PERMISSON_STYLE.CAMERA_CAMERA:
                                sMsg = _ct.getString(R.string.permission_msg_add_camera);
                                break;
                            case PERMISSON_STYLE.LOCATION_ACCESS_FINE_LOCATION:
                                sMsg = _ct.getString(R.string.permission_msg_add_access_fine_location);
                                break;
                            case PERMISSON_STYLE.STORAGE_READ_EXTERNAL_STORAGE:
                                sMsg = _ct.getString(R.string.permission_msg_add_read);
                                break;
                            case PERMISSON_STYLE.STORAGE_WRITE_EXTERNAL_STORAGE:
                                sMsg = _ct.getString(R.string.permission_msg_add_write);
                                break;
                        }

                        // Only the first missing permission in array order is handled per call;
                        // later ones just make the result false.
                        if (firstRunFlag == false) {
                            if (_iPermissonCheckCount[iOneCounter] < PermissonCheckMaxCounter) {
                                // With Style_MsgOn, the request is deferred until the user taps
                                // OK. Dismissing the dialog any other way sends no request, yet
                                // the counter below still advances.
                                if (iDescriptionMsg == MsgStyle.Style_MsgOn) {
                                    new AlertDialog.Builder(_ct)
                                            .setTitle(_ct.getString(R.string.permission_title_add))
                                            .setMessage(sMsg)
                                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialog, int which) {
                                                    ActivityCompat.requestPermissions(_activity, new String[]{onePermisson}, iREQUEST_PERMISSION);
                                                }
                                            })
                                            .create().show();
                                } else {
                                    ActivityCompat.requestPermissions(_activity, new String[]{onePermisson}, iREQUEST_PERMISSION);
                                }
                            }
                            // Incremented even when the request was skipped, so the entry keeps
                            // blocking later entries for the rest of the calls.
                            _iPermissonCheckCount[iOneCounter]++;
                            firstRunFlag = true;
                            bReturn = false;
                        } else {
                            bReturn = false;
                        }
                    }else{
                        bReturn = false;
                    }
                }
            }
        }
        return bReturn;
    }

    /**
     * Acts only when both codes match the configured pair and the returned intent carries the
     * restart flag. A sub-activity then passes the flag upward, so a chain of activities unwinds
     * until a non-sub activity relaunches the process.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent result){
        if(_set_ActivityResult_requestCode){
            if(requestCode == _ActivityResult_requestCode && resultCode == _ActivityResult_resultCode) {
                if(result != null && result.getBooleanExtra(sRestartCode, false)) {
                    if (_bSubActivity) {
                        setRestartCodeAndfinish();
                    } else {
                        restartActivity();
                    }
                }
            }
        }
    }

    /**
     * Maps the request code back to its entry by taking the first index with that code, so
     * duplicate codes resolve to the earliest entry. Returns true only when that permission was
     * granted.
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean bReturn = false;

        int iOneCounter;

        for(iOneCounter = 0; iOneCounter < _iREQUEST_PERMISSION.length; iOneCounter ++) {
            if (requestCode == _iREQUEST_PERMISSION[iOneCounter]) {
                break;
            }
        }
        // 該当するリクエストコードがなければ何もしない
        if (iOneCounter >= _iREQUEST_PERMISSION.length) {
            return bReturn;
        }

        // Only grantResults[0] is examined, which matches checkPermisson requesting a single
        // permission at a time.
        if (grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            bReturn = true;

            // cameraの権限付与時だけ再起動する
            if(_iPermissonStyle[iOneCounter] == PERMISSON_STYLE.CAMERA_CAMERA){
                // After the user confirms, the activity is restarted (or finishes with the restart
                // flag if it is a sub-activity).
                new AlertDialog.Builder(_ct)
                        .setTitle(_ct.getString(R.string.permission_title))
                        .setMessage(_ct.getString(R.string.permission_restart))
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if(_bSubActivity) {
                                    setRestartCodeAndfinish();
                                }else{
                                    restartActivity();
                                }
                            }
                        })
                        .create().show();
            }
        } else {
            // The settings dialog appears only for the first denial of this entry until the
            // counters are reset; the count still increases on every denial.
            if(_iNotPermissonCount[iOneCounter] < PermissonCheckMaxCounter) {
                new AlertDialog.Builder(_ct)
                        .setTitle(_ct.getString(R.string.permission_title_err))
                        .setMessage(_ct.getString(R.string.permission_msg_err))
                        .setPositiveButton(_ct.getString(R.string.permission_settingopen), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                openSettings();
                            }
                        })
                        .setNegativeButton(_ct.getString(R.string.permission_cancel), new DialogInterface.OnClickListener() {
                            // The empty handler leaves the dialog to dismiss itself without
                            // further action.
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create().show();
            }
            _iNotPermissonCount[iOneCounter] = _iNotPermissonCount[iOneCounter] + 1;

        }

        return bReturn;
    }

    /**
     * Finishes the activity and schedules a launch of _cls about 100 ms later through
     * AlarmManager. It then ends the process with System.exit, so the launch starts in a new
     * process. The alarm must be set before exit, because nothing after System.exit runs.
     */
    private void restartActivity(){
        _activity.finish();
        Intent startupIntent = new Intent(_ct, _cls);
        PendingIntent restartIntent = PendingIntent.getActivity(_ct, 1, startupIntent,PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager)_activity.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC,System.currentTimeMillis() + 100,restartIntent);
        System.exit(0);
    }

    /**
     * Returns the restart flag to the calling activity, whose own instance of this class reacts in
     * onActivityResult. If setActivityResultRequestCode was never called, the result code is 0.
     */
    private void setRestartCodeAndfinish(){
        Intent resultIntent = new Intent();
        resultIntent.putExtra(sRestartCode, true);
        _activity.setResult(_ActivityResult_resultCode,resultIntent);

        _activity.finish();
    }

    /**
     * Opens this app's system details page, where the user can grant a denied permission by hand.
     */
    private void openSettings(){
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", _ct.getPackageName(), null);
        intent.setData(uri);
        _ct.startActivity(intent);
    }


}
