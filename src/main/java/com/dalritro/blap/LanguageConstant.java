/*
 * Declares the string keys of a language pack as public static final String constants, one per
 * text entry, grouped by name prefixes such as CL_, LG_, MA_, COM_, CT_ and CWF_. The class has no
 * methods and no mutable state, so code elsewhere reads the fields directly. Most values repeat
 * their own field name character for character, and a few end in an underscore and match other
 * keys once a suffix is appended. Each field is a compile-time constant, so javac copies its value
 * into every class that reads it, and a changed value only reaches those classes after they are
 * recompiled.
 */
package com.dalritro.blap;

/**
 * 文件说明：
 * 语言包常量
 * <p>
 */
public class LanguageConstant {

    /*-------------------------------------------------版本-------------------------------------------------*/
    public static final String LANGUAGEVER = "languageVer";
    /*-------------------------------------------------语言包(CL_)-------------------------------------------------*/

    //AOT
    public static final String CL_AOT_Schedule = "CL_AOT_Schedule";//计时
    /**
     * The value keeps the OPN part of the field name, unlike the CL_AOT_ keys around it. A lookup
     * therefore matches only the text CL_OPN_AOT_Repeat. Joining "CL_AOT_" with "Repeat" gives
     * CL_AOT_Repeat, which no field here declares.
     */
    public static final String CL_OPN_AOT_Repeat = "CL_OPN_AOT_Repeat";//重复
    /**
     * Everyday, Weekend and WorkingDay are three independent keys, and none is derived from
     * another. The per-day keys for a custom selection, CL_OPN_AOT_MON to CL_OPN_AOT_SUN, are
     * declared further down under the OPN_AOT prefix rather than this AOT one.
     */
    public static final String CL_AOT_Everyday = "CL_AOT_Everyday";//每天
    public static final String CL_AOT_Weekend = "CL_AOT_Weekend";//周末
    public static final String CL_AOT_WorkingDay = "CL_AOT_WorkingDay";//工作日

    //EGG
    public static final String CL_EGG_MyProgram = "CL_EGG_MyProgram";  // 吵架蛋/跳舞蛋/预约打扫/蛋蛋--我的程序
    /**
     * One key serves every screen named in its note. Changing this value, or the text stored under
     * it, changes the wording on all of those screens together. A screen that needs its own
     * wording needs a new field, not an edit to this one.
     */
    public static final String CL_EGG_InputUpdateName = "CL_EGG_InputUpdateName"; //吵架蛋/跳舞蛋/预约打扫/蛋蛋--请输入编辑名称
    /**
     * The \n appears only in the note beside the field. The key string itself is a plain
     * identifier with no escape sequence or line break, so a lookup must use
     * CL_EGG_EditRobotAction exactly as written.
     */
    public static final String CL_EGG_EditRobotAction = "CL_EGG_EditRobotAction"; //吵架蛋/跳舞蛋/蛋蛋--\n编辑机器人动作
    public static final String CL_EGG_InputProgramName = "CL_EGG_InputProgramName";  //吵架蛋/跳舞蛋/预约打扫/蛋蛋--请输入程序名称
    public static final String CL_EGG_PhoneNeedToHorizontalScreen = "CL_EGG_PhoneNeedToHorizontalScreen";  //吵架蛋/跳舞蛋/蛋蛋--请将您的手机转为\n左、右横屏操作

    /**
     * The blank lines around this field carry no meaning to the compiler. Declaration order among
     * static final String constants has no effect, because each value is a compile-time literal
     * and is not computed from an earlier field.
     */
    public static final String CL_EGG_RemoveRobotToEmptyPlace = "CL_EGG_RemoveRobotToEmptyPlace";  //吵架蛋/跳舞蛋/蛋蛋--请将机器人移到空旷区域\n再进行编辑


    /**
     * SelecteMusic and SelecteGoodMusic differ only by the Good part, and their notes tie them to
     * different screens. The spelling Selecte is part of both values. A lookup spelled with Select
     * would find neither key, because String.equals compares every character.
     */
    public static final String CL_EGG_SelecteMusic = "CL_EGG_SelecteMusic"; //跳舞蛋--选择音乐
    public static final String CL_EGG_SelecteGoodMusic = "CL_EGG_SelecteGoodMusic"; //蛋蛋--选择美妙音乐
    /**
     * MusicLoading and MusicLoadingError are two separate keys for the same copy step, one shown
     * while copying and one on failure. Each value is written out in full rather than built from a
     * shared stem, so renaming one leaves the other untouched.
     */
    public static final String CL_EGG_MusicLoading = "CL_EGG_MusicLoading"; //跳舞蛋/蛋蛋--正在文件拷贝\n请稍候…
    public static final String CL_EGG_MusicLoadingError = "CL_EGG_MusicLoadingError"; //跳舞蛋/蛋蛋--文件拷贝错误
    public static final String CL_EGG_IsDeleteProgram = "CL_EGG_IsDeleteProgram"; //吵架蛋/跳舞蛋/预约打扫/蛋蛋--是否删除此程序
    /**
     * This field and the two after it cover three distinct robot states: not in standby, has an
     * error, and low battery. No combined key is declared, so a check that fails on more than one
     * condition has to choose which single key to show.
     */
    public static final String CL_EGG_RobotNotInStandby = "CL_EGG_RobotNotInStandby"; //吵架蛋/跳舞蛋 -- 当前机器人未待机中\n请确\n认机器人状态再操作
    public static final String CL_EGG_RobotHasError = "CL_EGG_RobotHasError"; //吵架蛋/跳舞蛋 -- 当前机器人有错误\n请确\n认机器人状态再操作
    public static final String CL_EGG_RobotHasNoElectricity = "CL_EGG_RobotHasNoElectricity"; //吵架蛋/跳舞蛋 -- 当前机器人电量不足\n请确认机器人状态再操作
    public static final String CL_EGG_DoNotSaveOperating = "CL_EGG_DoNotSaveOperating"; //吵架蛋/跳舞蛋/预约打扫/蛋蛋--不要保存此次操作
    /**
     * Unlike the three state keys above, this key's note names only one screen. It is still a
     * plain constant with no logic attached, so the upgrade condition it describes has to be
     * tested wherever the key is used.
     */
    public static final String CL_EGG_RobotNeedToUpdateToPlayGame = "CL_EGG_RobotNeedToUpdateToPlayGame"; //蛋蛋--机器人需要升级才可以\n进行此项操作


    //AOT
    public static final String CL_OPN_AOT_PleaseCheckWorkingDay = "CL_OPN_AOT_PleaseCheckWorkingDay";  //预约--请选择工作日
    /**
     * The seven day keys are declared Monday first and Sunday last. Java offers no indexed access
     * to static fields, so any mapping from a day number to these keys has to be listed
     * explicitly. java.util.Calendar numbers Sunday as 1 and Monday as 2, while
     * java.time.DayOfWeek gives Monday 1 and Sunday 7. A table built on Calendar therefore cannot
     * follow this declaration order directly.
     */
    public static final String CL_OPN_AOT_MON = "CL_OPN_AOT_MON"; //AOT--星期一
    public static final String CL_OPN_AOT_TUE = "CL_OPN_AOT_TUE"; //AOT--星期二
    public static final String CL_OPN_AOT_WED = "CL_OPN_AOT_WED"; //AOT--星期三
    public static final String CL_OPN_AOT_THU = "CL_OPN_AOT_THU"; //AOT--星期四
    public static final String CL_OPN_AOT_FRI = "CL_OPN_AOT_FRI"; // AOT--星期五
    public static final String CL_OPN_AOT_SAT = "CL_OPN_AOT_SAT"; //AOT--星期六
    public static final String CL_OPN_AOT_SUN = "CL_OPN_AOT_SUN"; //AOT--星期日
    public static final String CL_OPN_AOT_YouHaveNotSetReservation = "CL_OPN_AOT_YouHaveNotSetReservation"; //您尚未进行预约设置
    /**
     * The Chinese note beside this key shows a %s slot. The text looked up with it is therefore a
     * pattern that needs one argument, for example through String.format, before it is shown.
     * Showing it unformatted would leave the %s visible.
     */
    public static final String CL_OPN_AOT_XXXAlreadyHaveReservation = "CL_OPN_AOT_XXXAlreadyHaveReservation"; //AOT--%s已有预约
    public static final String CL_OPN_AOT_DeleteAllScheduleSetting = "CL_OPN_AOT_DeleteAllScheduleSetting"; //清空所有定时设置
    /**
     * CL_OPN_AOT_CleanReservation differs from CL_OPN_CleanReservation further down by the AOT_
     * segment. The two key strings are not equal, so they can hold different text even though both
     * notes and names point at cleaning reservations.
     */
    public static final String CL_OPN_AOT_CleanReservation = "CL_OPN_AOT_CleanReservation"; //预约清洁
    /**
     * This key sits in the AOT block but names a network failure. Nothing ties it to the COM_
     * network keys such as COM_NetworkTimedOut, so each key resolves on its own and one may be
     * shown where the other is not.
     */
    public static final String CL_OPN_AOT_NetworkConnectFailed = "CL_OPN_AOT_NetworkConnectFailed"; //AOT-网络连接失败，请更换网络


    /**
     * CMA
     */
    public static final String CL_CMA_CameraSupport5 = "CL_CMA_CameraSupport5"; //您的摄像头不支持
    /**
     * HD and SD are a pair of quality labels. Both values follow the same CL_CMA_ prefix as the
     * rest of this block, so a lookup that builds "CL_CMA_" plus "HD" yields exactly this field's
     * value.
     */
    public static final String CL_CMA_HD = "CL_CMA_HD"; //高清
    public static final String CL_CMA_SD = "CL_CMA_SD"; //标清
    public static final String CL_CMA_Microphone = "CL_CMA_Microphone"; //麦克风
    public static final String CL_CMA_CaptureScreen = "CL_CMA_CaptureScreen"; //截取屏幕
    public static final String CL_CMA_ScreenSuccessful = "CL_CMA_ScreenSuccessful"; //屏幕截取成功
    /**
     * Original, VR, Cylinder, Cylindrical and Flat are five separate view labels. Cylinder and
     * Cylindrical look alike, but their values differ by the suffix "ical", and String.equals
     * tells them apart, so swapping the two fields changes which label is shown.
     */
    public static final String CL_CMA_Original = "CL_CMA_Original"; //原画
    public static final String CL_CMA_VR = "CL_CMA_VR"; //VR
    public static final String CL_CMA_Cylinder = "CL_CMA_Cylinder"; //圆桶
    public static final String CL_CMA_Cylindrical = "CL_CMA_Cylindrical"; //球面
    public static final String CL_CMA_Flat = "CL_CMA_Flat"; //平面


    /**
     * CL
     */
    public static final String CL_Pause = "CL_Pause";
    /**
     * CL_Pause and CL_Start carry no area segment after CL_. They are therefore not the same keys
     * as CL_Map_Start or CL_MAP_StartCleaning declared below, and each of those resolves to its
     * own text.
     */
    public static final String CL_Start = "CL_Start";
    /**
     * The prefixes CL_MAP_ and CL_Map_ both occur in this block, and each value keeps its own
     * case. "CL_MAP_NoData" is not equal to CL_Map_NoData on the next line, so a lookup must copy
     * the case from the field rather than normalise it.
     */
    public static final String CL_MAP_StopCleaning = "CL_MAP_StopCleaning";
    public static final String CL_Map_NoData = "CL_Map_NoData";
    public static final String CL_Close = "CL_Close";
    public static final String CL_WIN_CleanTheDevice = "CL_WIN_CleanTheDevice";
    public static final String CL_WIN_StartCleaning = "CL_WIN_StartCleaning";
    public static final String CL_WIN_StopCleaning = "CL_WIN_StopCleaning";
    /**
     * ZMode and NMode are two independent keys. The note on this line applies only to ZMode, and
     * NMode has no note. Both values keep the mixed case of the field names, so "CL_WIN_zmode"
     * would not match.
     */
    public static final String CL_WIN_ZMode = "CL_WIN_ZMode"; // zmode(单拖把模式)
    public static final String CL_WIN_NMode = "CL_WIN_NMode";
    public static final String CL_WIN_Spot = "CL_WIN_Spot";
    public static final String CL_WIN_Stotp = "CL_WIN_Stotp";
    public static final String CL_WIN_RightArea = "CL_WIN_RightArea";
    public static final String CL_WIN_CleaningMethod = "CL_WIN_CleaningMethod";
    public static final String CL_WIN_ClickCleaning = "CL_WIN_ClickCleaning";
    public static final String CL_WIN_TurnOnThePower = "CL_WIN_TurnOnThePower";
    /**
     * CL_Water_Close uses its own Water segment rather than WIN or MAP. It is also distinct from
     * CL_Close a few lines up, so closing the water and plain closing resolve to separate entries.
     */
    public static final String CL_Water_Close = "CL_Water_Close";
    /**
     * CL_CleaningArea and CL_MAP_CleaningArea further down are different strings. Each resolves to
     * its own entry, and an edit to one does not carry over to the other.
     */
    public static final String CL_CleaningArea = "CL_CleaningArea";
    public static final String CL_CleanDuration = "CL_CleanDuration";
    public static final String CL_DeleteCleaningRecord = "CL_DeleteCleaningRecord";
    public static final String CL_PleaseStartTheRobot = "CL_PleaseStartTheRobot";
    public static final String CL_Quit = "CL_Quit";
    public static final String CL_RobotIsOffine = "CL_RobotIsOffine";
    public static final String CL_ScreenShootFailed = "CL_ScreenShootFailed";
    /**
     * The CL_Map_ keys from here to CL_Map_IsConfirmSave use mixed-case Map, while the block after
     * them switches to CL_MAP_. For example, CL_Map_Start and a hypothetical CL_MAP_Start would be
     * two distinct keys, so the exact prefix has to be taken from the field.
     */
    public static final String CL_Map_ConfirmClearTheMap = "CL_Map_ConfirmClearTheMap";
    public static final String CL_Map_Start = "CL_Map_Start";
    public static final String CL_Map_SpotCleaning = "CL_Map_SpotCleaning";
    public static final String CL_Map_ClickOnMapToStartSpotCleaning = "CL_Map_ClickOnMapToStartSpotCleaning";
    public static final String CL_Map_PleaseStartCleaningFirstThenSaveMap = "CL_Map_PleaseStartCleaningFirstThenSaveMap";
    public static final String CL_Map_PleaseLetRobotOperateUnderStandbyOrChargingStatus = "CL_Map_PleaseLetRobotOperateUnderStandbyOrChargingStatus";
    public static final String CL_Map_IsConfirmEndRechargeTask = "CL_Map_IsConfirmEndRechargeTask";
    public static final String CL_Map_NoDataPleaseLetRobotToStartCleaning = "CL_Map_NoDataPleaseLetRobotToStartCleaning";
    public static final String CL_Map_LoadingMapTryLater = "CL_Map_LoadingMapTryLater";
    public static final String CL_Map_IsConfirmSave = "CL_Map_IsConfirmSave";
    public static final String CL_MAP_AfterTheIntelligentPartitionSwitchBeTurnedOff = "CL_MAP_AfterTheIntelligentPartitionSwitchBeTurnedOff";
    public static final String CL_MAP_MapNameAlreadyExists = "CL_MAP_MapNameAlreadyExists";
    public static final String CL_MAP_PleaseInputMapName = "CL_MAP_PleaseInputMapName";
    /**
     * COM_Complete is declared inside the CL block but carries the COM_ prefix. Its position has
     * no effect on its value. It is also a different key from COM_Finished in the COM_ section
     * below, so the two can hold different wording.
     */
    public static final String COM_Complete = "COM_Complete";
    public static final String CL_MAP_MapHasBeenLostToRestoreTheMap = "CL_MAP_MapHasBeenLostToRestoreTheMap";
    public static final String CL_MAP_RobotHasAnUnfinishedCleaningTask = "CL_MAP_RobotHasAnUnfinishedCleaningTask";
    public static final String CL_MAP_PleaseMakeSureTheIntelligentPartitionSwitch = "CL_MAP_PleaseMakeSureTheIntelligentPartitionSwitch";
    /**
     * This field and CL_MAP_PleaseSelectAPartition are plain keys. The partition limit that the
     * name refers to is not defined in this class, so the number behind the message has to come
     * from whichever code shows it.
     */
    public static final String CL_MAP_TheNumberOfPartitionsHasReachedTheUpperLimit = "CL_MAP_TheNumberOfPartitionsHasReachedTheUpperLimit";
    public static final String CL_MAP_VirtualWall = "CL_MAP_VirtualWall";
    public static final String CL_MAP_PleaseSelectAPartition = "CL_MAP_PleaseSelectAPartition";
    public static final String CL_MAP_MakeSureChargingOnTheMap = "CL_MAP_MakeSureChargingOnTheMap";
    public static final String CL_MAP_AddAForbiddenArea = "CL_MAP_AddAForbiddenArea";
    public static final String CL_MAP_UnableToSetTheRobotLocatedAreaAsAVirtualWall = "CL_MAP_UnableToSetTheRobotLocatedAreaAsAVirtualWall";
    public static final String CL_MAP_AddVirtualWall = "CL_MAP_AddVirtualWall";
    public static final String CL_MAP_ForbiddenAreaVirtualWall = "CL_MAP_ForbiddenAreaVirtualWall";
    public static final String CL_MAP_Forbidden = "CL_MAP_Forbidden";
    /**
     * Keys with XXX in the name, like this one and CL_MAP_XXXAreasHaveBeenAdded, are written with
     * the letters XXX literally inside the value. The XXX is part of the key string and is not
     * replaced when the key is looked up.
     */
    public static final String CL_MAP_XXXForbiddenAreasVirtualWallsHaveBeenSet = "CL_MAP_XXXForbiddenAreasVirtualWallsHaveBeenSet";
    public static final String CL_MAP_XXXAreasHaveBeenAdded = "CL_MAP_XXXAreasHaveBeenAdded";
    public static final String CL_MAP_CleaningTimes = "CL_MAP_CleaningTimes";
    public static final String CL_MAP_DoYouConfirmToRestoreTheMap = "CL_MAP_DoYouConfirmToRestoreTheMap";
    public static final String CL_MAP_ThereAreNewCleaningTasksPleaseJump = "CL_MAP_ThereAreNewCleaningTasksPleaseJump";
    public static final String CL_MAP_DoNotSaveAndAddTheMapDirectly = "CL_MAP_DoNotSaveAndAddTheMapDirectly";
    public static final String CL_MAP_OperationFailedRobotIsUnderUpgrading = "CL_MAP_OperationFailedRobotIsUnderUpgrading";
    public static final String CL_MAP_InUse = "CL_MAP_InUse";
    public static final String CL_MAP_DeleteMap = "CL_MAP_DeleteMap";
    /**
     * This key and the one after it cover two separate effects of deleting a map, one for the map
     * data and one for the related reservation list. Both exist as separate entries, so a dialog
     * can show either or both.
     */
    public static final String CL_MAP_TheMapAndTheMapInTheMapPageWillAllBeCleared = "CL_MAP_TheMapAndTheMapInTheMapPageWillAllBeCleared";
    public static final String CL_MAP_TheReservationListRelatedWithTheMapWillBeCleared = "CL_MAP_TheReservationListRelatedWithTheMapWillBeCleared";
    public static final String CL_MAP_MapSettings = "CL_MAP_MapSettings";
    public static final String CL_MAP_Restore = "CL_MAP_Restore";
    public static final String CL_MAP_RestoreWillIOverwriteTheMap = "CL_MAP_RestoreWillIOverwriteTheMap";
    public static final String CL_MAP_TheCurrentMapHasBeenLostToRestoreTheMap = "CL_MAP_TheCurrentMapHasBeenLostToRestoreTheMap";
    public static final String CL_MAP_RobotNavigateMapFailed = "CL_MAP_RobotNavigateMapFailed";
    public static final String CL_MAP_CanNotToGetTheMapFromRobot = "CL_MAP_CanNotToGetTheMapFromRobot";
    public static final String CL_MAP_Customize = "CL_MAP_Customize";
    public static final String CL_MAP_NeedToDownload = "CL_MAP_NeedToDownload";
    public static final String CL_MAP_OperationFailedDividingLineHasObstacles = "CL_MAP_OperationFailedDividingLineHasObstacles";
    public static final String CL_MAP_ApplyTheMap = "CL_MAP_ApplyTheMap";
    public static final String CL_MAP_DoYouConfirmToApplyTheMap = "CL_MAP_DoYouConfirmToApplyTheMap";
    public static final String CL_MAP_DoYouWantToSaveTheCurrentMap = "CL_MAP_DoYouWantToSaveTheCurrentMap";
    public static final String CL_MAP_Apply = "CL_MAP_Apply";
    public static final String CL_MAP_SaveAndAddTheMap = "CL_MAP_SaveAndAddTheMap";
    public static final String CL_MAP_ConfirmToRestoreTheMap = "CL_MAP_ConfirmToRestoreTheMap";
    public static final String CL_MAP_TheMapWillBeSavedAndToStartIInteligentPartition = "CL_MAP_TheMapWillBeSavedAndToStartIInteligentPartition";
    public static final String CL_MAP_PleaseCompleteTaskThenSaveTheMap = "CL_MAP_PleaseCompleteTaskThenSaveTheMap";
    public static final String CL_MAP_AddMap = "CL_MAP_AddMap";
    public static final String CL_MAP_IntelligentPartitionGuidance = "CL_MAP_IntelligentPartitionGuidance";
    public static final String CL_MAP_PleaseDrawOneDividingLine = "CL_MAP_PleaseDrawOneDividingLine";
    public static final String CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate = "CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate";
    public static final String CL_MAP_PleasePlaceTheRobotOnTheCharging = "CL_MAP_PleasePlaceTheRobotOnTheCharging";
    public static final String CL_MAP_DoYouWantToRepartition = "CL_MAP_DoYouWantToRepartition";
    public static final String CL_MAP_OperationFailedPleasePauseTheRobotFirst = "CL_MAP_OperationFailedPleasePauseTheRobotFirst";
    public static final String CL_MAP_OperationFailedRobotHasError = "CL_MAP_OperationFailedRobotHasError";
    public static final String CL_MAP_OperationFailedRobotIsOffline = "CL_MAP_OperationFailedRobotIsOffline";
    public static final String CL_MAP_UserCanNotConfigure = "CL_MAP_UserCanNotConfigure";
    public static final String CL_MAP_ConfigureFirst = "CL_MAP_ConfigureFirst";
    public static final String CL_MAP_ToNamePartition = "CL_MAP_ToNamePartition";
    /**
     * As with the other XXX keys, the XXX here is literal text in the key. The checked partition
     * count or name is not part of the key string.
     */
    public static final String CL_MAP_XXXPartitionHasBeenChecked = "CL_MAP_XXXPartitionHasBeenChecked";
    public static final String CL_MAP_OperationFailedNeedBigSpace = "CL_MAP_OperationFailedNeedBigSpace";
    public static final String CL_MAP_ChooseArea = "CL_MAP_ChooseArea";
    public static final String CL_MAP_Clear = "CL_MAP_Clear";
    public static final String CL_MAP_PleaseCheckThePartitionToBeCleaned = "CL_MAP_PleaseCheckThePartitionToBeCleaned";
    public static final String CL_MAP_PleaseMarkThePointToBeCleaned = "CL_MAP_PleaseMarkThePointToBeCleaned";
    /**
     * Balcony, Bathroom, BedRoom, DiningRoom and Kitchen are room keys under CL_MAP_. The MA_
     * section declares its own MA_LivingRoom and MA_Bedroom. "CL_MAP_BedRoom" and "MA_Bedroom"
     * differ in both prefix and the case of the R, so they never resolve to the same entry.
     */
    public static final String CL_MAP_Balcony = "CL_MAP_Balcony";
    public static final String CL_MAP_Bathroom = "CL_MAP_Bathroom";
    public static final String CL_MAP_RestoreMap = "CL_MAP_RestoreMap";
    public static final String CL_MAP_Combine = "CL_MAP_Combine";
    public static final String CL_MAP_Repartition = "CL_MAP_Repartition";
    public static final String CL_MAP_Split = "CL_MAP_Split";
    public static final String CL_MAP_EditMap = "CL_MAP_EditMap";
    public static final String CL_MAP_PleaseCheckTwoAdjacentPartitions = "CL_MAP_PleaseCheckTwoAdjacentPartitions";
    public static final String CL_MAP_BedRoom = "CL_MAP_BedRoom";
    public static final String CL_MAP_DiningRoom = "CL_MAP_DiningRoom";
    public static final String CL_MAP_Kitchen = "CL_MAP_Kitchen";
    public static final String CL_MAP_PleaseCheckThePartitionToSplit = "CL_MAP_PleaseCheckThePartitionToSplit";
    public static final String CL_MAP_SuctionControl = "CL_MAP_SuctionControl";
    public static final String CL_MAP_ChangeMapName = "CL_MAP_ChangeMapName";
    public static final String CL_MAP_CleaningArea = "CL_MAP_CleaningArea";
    public static final String CL_MAP_RotateMap = "CL_MAP_RotateMap";
    public static final String CL_MAP_AddArea = "CL_MAP_AddArea";
    public static final String CL_MAP_AddRestrictedArea = "CL_MAP_AddRestrictedArea";
    public static final String CL_MAP_AddANewMap = "CL_MAP_AddANewMap";
    public static final String CL_MAP_EditPartition = "CL_MAP_EditPartition";
    public static final String CL_MAP_ClickClearRestartCleanning = "CL_MAP_ClickClearRestartCleanning";
    public static final String CL_MAP_Video = "CL_MAP_Video";
    public static final String CL_MAP_GotIt = "CL_MAP_GotIt";
    public static final String CL_MAP_ClearMap = "CL_MAP_ClearMap";
    /**
     * FullMap and ClearMap sit beside CL_MAP_Clear and CL_MAP_ClearMap. Each name is a separate
     * key with its own value, so the shorter Clear is not a prefix lookup for ClearMap.
     */
    public static final String CL_MAP_FullMap = "CL_MAP_FullMap";
    public static final String CL_MAP_ClickMapSettingsEditMap = "CL_MAP_ClickMapSettingsEditMap";
    public static final String CL_MAP_ClickOnThePartitionToRenameIt = "CL_MAP_ClickOnThePartitionToRenameIt";
    public static final String CL_MAP_YouCanUseFeatures = "CL_MAP_YouCanUseFeatures";
    public static final String CL_MAP_ClickOnTheMapToOperation = "CL_MAP_ClickOnTheMapToOperation";
    public static final String CL_MAP_AreaCleaning = "CL_MAP_AreaCleaning";
    public static final String CL_MAP_SaveMap = "CL_MAP_SaveMap";
    public static final String CL_MAP_CleaningOnDemand = "CL_MAP_CleaningOnDemand";
    public static final String CL_MAP_StartCleaning = "CL_MAP_StartCleaning";
    public static final String CL_MAP_CleaningSettings = "CL_MAP_CleaningSettings";
    public static final String CL_MAP_SuspendCleaning = "CL_MAP_SuspendCleaning";
    public static final String CL_MAP_UsingWrongChargingBase = "CL_MAP_UsingWrongChargingBase";
    public static final String CL_MAP_AsForbiddenArea = "CL_MAP_AsForbiddenArea";
    public static final String CL_MAP_RelocationFailed = "CL_MAP_RelocationFailed";
    /**
     * StartTime and EndTime are a pair of keys. Nothing in this class enforces that a start
     * precedes an end, so any such ordering check lives in the code that shows them.
     */
    public static final String CL_MAP_StartTime = "CL_MAP_StartTime";
    public static final String CL_MAP_EndTime = "CL_MAP_EndTime";


    /*-------------------------------------------------All-------------------------------------------------*/
    public static final String CL_ERROR = "CL_ERROR";
    /**
     * The All section holds generic robot error keys under the bare CL_ prefix.
     * CL_RobotConnectedFailed and CL_RobotHasProblem are not tied to CL_ERROR, so each resolves
     * separately.
     */
    public static final String CL_RobotConnectedFailed = "CL_RobotConnectedFailed";
    public static final String CL_RobotHasProblem = "CL_RobotHasProblem";


    /*-------------------------------------------------登录(LG_)-------------------------------------------------*/
    // 登录
    public static final String LG_Welcome = "LG_Welcome";
    /**
     * LG_AccountWrong and LG_Login follow LG_Welcome with the same LG_ prefix. Each value equals
     * its field name, so code that stores the key text, for example in a map, can recover the
     * field by name.
     */
    public static final String LG_AccountWrong = "LG_AccountWrong";
    public static final String LG_Login = "LG_Login";
    public static final String LG_SecuritySent = "LG_SecuritySent";  //LG--成功
    /**
     * LG_Area, LG_Asia, LG_US and LG_SwitchAreaHin are four distinct keys. The region names are
     * plain keys here, with no list or enum that groups them, so any selection screen has to name
     * each field itself.
     */
    public static final String LG_Area = "LG_Area"; //os -- 切换国家
    public static final String LG_Asia = "LG_Asia";
    public static final String LG_US = "LG_US";
    public static final String LG_SwitchAreaHin = "LG_SwitchAreaHin";
    public static final String LG_UserCanNotEmpty = "LG_UserCanNotEmpty";
    public static final String LG_WrongPasswordFormat = "LG_WrongPasswordFormat";
    public static final String LG_PleaseInputAccount = "LG_PleaseInputAccount";
    public static final String LG_PleaseInputPassword = "LG_PleaseInputPassword";
    public static final String LG_PleaseInputPhone = "LG_PleaseInputPhone";
    public static final String LG_PleaseInputSecurity = "LG_PleaseInputSecurity";
    public static final String LG_PhoneSupportNumber = "LG_PhoneSupportNumber";
    public static final String LG_Register = "LG_Register";
    public static final String LG_Password = "LG_Password"; // -- 密码
    public static final String LG_RegisterPhone = "LG_RegisterPhone";
    public static final String LG_RegisterEmail = "LG_RegisterEmail";
    public static final String LG_MainboxFormatIsNotCorrect = "LG_MainboxFormatIsNotCorrect";
    /**
     * From here to LG_LoginOrNot the notes tie the keys to registration. Several names pair up,
     * such as LG_PleaseSelectRegion and LG_SelectRegion, and both remain separate keys with
     * separate text.
     */
    public static final String LG_IAgreePrivacy = "LG_IAgreePrivacy";//os 注册-- 我已阅读并同意
    public static final String LG_PrivatePolicy = "LG_PrivatePolicy";//os 注册-- 用户协议及隐私政策
    public static final String LG_SelectRegion = "LG_SelectRegion";//os 注册-- 选择地区
    public static final String LG_PleaseInputPasswordAgain = "LG_PleaseInputPasswordAgain";//os 注册-- 请再次输入密码
    public static final String LG_PasswordDiffent = "LG_PasswordDiffent";//os 注册-- 两次密码输入不一致
    public static final String LG_PleaseSelectRegion = "LG_PleaseSelectRegion";//os 注册-- 请选择地区
    public static final String LG_SelectAreaHint = "LG_SelectAreaHint";//os 注册-- 地区一经确认，不可更改
    public static final String LG_ConfirmPrivacyPolicy = "LG_ConfirmPrivacyPolicy";//os 注册-- 若不确认用户协议及隐私政策，
    /**
     * LG_CN is a two-letter suffix key. Its note describes a question about a phone number, so the
     * short name does not match the text it fronts, and a maintainer should go by the note rather
     * than the name.
     */
    public static final String LG_CN = "LG_CN";//os 注册-- 是否使用中国大陆手机号
    public static final String LG_LoginOrNot = "LG_LoginOrNot";//os 注册-- 是否登陆
    /*-------------------------------------------------商城(Ma_)-------------------------------------------------*/
    public static final String Ma_MyOnlineMall = "Ma_MyOnlineMall";

    /*-------------------------------------------------商城(MA_)-------------------------------------------------*/
    public static final String MA_IsReturnToInitialPage = "MA_IsReturnToInitialPage";  // 是否返回首页

    /**
     * MA_ fields in this block share the upper-case prefix, while Ma_MyOnlineMall above uses Ma_.
     * Java field names and String values are both case-sensitive, so "Ma_" and "MA_" never match
     * each other.
     */
    public static final String MA_MySmartDevice = "MA_MySmartDevice";  //智能设备
    public static final String MA_RecentSelection = "MA_RecentSelection";  //最近选择
    public static final String MA_Scan = "MA_Scan";  // 扫描
    public static final String MA_Device = "MA_Device";  //设备
    public static final String MA_MyRobot = "MA_MyRobot";  //我的机器人
    public static final String MA_Line = "MA_line";
    public static final String MA_NoConfiguredProduct = "MA_NoConfiguredProduct";// 没有已配置的产品
    public static final String MA_PleaseLoginIfHaveAccount = "MA_PleaseLoginIfHaveAccount";// 如果您已有账号，
    /**
     * MA_LivingRoom and MA_Bedroom are separate from the CL_MAP_ room keys. MA_Bedroom uses a
     * lower-case r, and CL_MAP_BedRoom an upper-case R, so the two values differ even after the
     * prefix is removed.
     */
    public static final String MA_LivingRoom = "MA_LivingRoom";// 客厅
    public static final String MA_Bedroom = "MA_Bedroom";//卧室
    public static final String MA_Updating = "MA_Updating";//正在升级固件
    public static final String MA_ApplyWarrantyCard = "MA_ApplyWarrantyCard";//申请保修卡
    public static final String MA_MyWarrantyCard = "MA_MyWarrantyCard";//我的保修卡
    public static final String MA_ApplyOnlineRepairs = "MA_ApplyOnlineRepairs";//申请在线维修
    public static final String MA_MyRepairs = "MA_MyRepairs";//我的维修
    public static final String MA_ApplyAccessory = "MA_ApplyAccessory";//申请配件
    public static final String MA_OnLineMall = "MA_OnLineMall";//在线商城
    /**
     * MA_CT_HelpCenter and MA_CT_VIPCenter combine two prefixes, MA_ and CT_. They are still
     * single keys, and neither equals any CT_ field, so a lookup under CT_ alone would miss them.
     */
    public static final String MA_CT_HelpCenter = "MA_CT_HelpCenter";
    public static final String MA_CT_VIPCenter = "MA_CT_VIPCenter";
    public static final String MA_ReviseScene = "MA_ReviseScene";
    public static final String MA_SceneManagement = "MA_SceneManagement";
    public static final String MA_AddAScene = "MA_AddAScene";
    /**
     * MA_ReturnToInitialPage and MA_IsReturnToInitialPage near the top of this section are
     * separate strings. The Is segment makes them unequal, so the question text and the plain
     * action text can differ.
     */
    public static final String MA_ReturnToInitialPage = "MA_ReturnToInitialPage";
    public static final String MA_Move = "MA_Move";
    public static final String MA_Service = "MA_Service";
    public static final String MA_SetDefault = "MA_SetDefault";// 设为默认
    /**
     * This and the next key are long descriptive names whose values repeat them in full. The
     * length is harmless to Java strings, but any store keyed on them must hold the full text, for
     * example the 59 characters of MA_DefaultDeviceExistsUnderCurrentBasicCategoryNeedToSwitch.
     */
    public static final String MA_DefaultDeviceExistsUnderCurrentBasicCategoryNeedToSwitch = "MA_DefaultDeviceExistsUnderCurrentBasicCategoryNeedToSwitch";
    public static final String MA_ThisCategoryDoesNotBeSupportedInThisVersion = "MA_ThisCategoryDoesNotBeSupportedInThisVersion";
    public static final String MA_Online = "MA_Online";
    public static final String MA_PleaseInputSceneName = "MA_PleaseInputSceneName";
    public static final String MA_AddTheDeviceToBelowScenes = "MA_AddTheDeviceToBelowScenes";
    public static final String MA_MoveTheDeviceToBelowScenes = "MA_MoveTheDeviceToBelowScenes";
    public static final String MA_AddedSuccessfully = "MA_AddedSuccessfully";// 添加成功
    public static final String MA_PleaseSelectAScene = "MA_PleaseSelectAScene";// 请选择一个情景

    /*-------------------------------------------------通讯(COM_)-------------------------------------------------*/
    public static final String COM_Finished = "COM_Finished";//系统升级--已完成
    /**
     * COM_Updating and MA_Updating are distinct keys with different prefixes. The note on
     * MA_Updating concerns firmware, while COM_Updating has no note, so the two may carry
     * different text.
     */
    public static final String COM_Updating = "COM_Updating";
    public static final String COM_More = "COM_More";
    public static final String COM_TryAgain = "COM_TryAgain";
    public static final String COM_LoadingTheData = "";//正在加载,请稍后
    public static final String COM_RobotConnectionTimedOut = "COM_RobotConnectionTimedOut";//与机器人通讯超时,请稍后重试
    public static final String COM_OperateFailed = "COM_OperateFailed";//操作失败
    public static final String COM_OperateSuccesful = "COM_OperateSuccesful";//操作成功
    public static final String COM_Yes = "COM_Yes";//是
    public static final String COM_No = "COM_No";//否
    public static final String COM_Notice = "COM_Notice";//提示
    public static final String COM_Warning = "COM_Warning";//警告
    /**
     * COM_Confirm and COM_Sure further down are separate keys. Code that wants the same button
     * label everywhere has to use one field consistently, since the class does not alias one to
     * the other.
     */
    public static final String COM_Confirm = "COM_Confirm";//确定
    public static final String COM_Cancel = "COM_Cancel";//取消
    public static final String COM_Recharge = "COM_Recharge";//充电
    /**
     * COM_Save and COM_NoSave are a pair. Only COM_Save has a note, so the wording of the negative
     * choice comes solely from the language entry under COM_NoSave.
     */
    public static final String COM_Save = "COM_Save";//保存
    public static final String COM_NoSave = "COM_NoSave";
    public static final String COM_NoRobotConnected = "COM_NoRobotConnected";//当前未连接机器人
    public static final String COM_CurrentNetworkHasSwitchedToMobileNetwork = "COM_CurrentNetworkHasSwitchedToMobileNetwork";
    public static final String COM_NewVersionCharacter = "COM_NewVersionCharacter";
    public static final String COM_Next = "COM_Next";
    /**
     * Per its note, the text under this key carries two version values. The key itself holds no
     * format slot, so any versions shown must be filled into the looked-up text by the caller.
     */
    public static final String COM_RobotNeedsToBeUpgraded = "COM_RobotNeedsToBeUpgraded";//机器人所需的服务器协议XXX,当前已更新协议为XXX, 请更新您的应用以便与机器人正常通信
    public static final String COM_WebHint = "COM_WebHint";
    public static final String COM_Sure = "COM_Sure";
    public static final String COM_WarmWarning = "COM_WarmWarning";
    public static final String COM_RequestTooFrequently = "COM_RequestTooFrequently";//您的请求过于频繁，请稍后重试
    public static final String COM_TheSameAccountLoginInOtherPlace = "COM_TheSameAccountLoginInOtherPlace";
    public static final String COM_UpgradeNow = "COM_UpgradeNow";
    public static final String COM_EnterAPP = "COM_EnterAPP";
    public static final String COM_LackOfAuthority = "COM_LackOfAuthority";//没有权限
    public static final String COM_LackOfAuthorityCanNotUseTheFunction = "COM_LackOfAuthorityCanNotUseTheFunction";//没有权限,您无法使用此功能
    public static final String COM_ReSendUpdateRequestFailedPleaseTryAgain = "COM_ReSendUpdateRequestFailedPleaseTryAgain";//重发升级请求失败，请重新尝试
    public static final String COM_PleaseNotSubmitAgain = "COM_PleaseNotSubmitAgain";//请勿重复提交
    public static final String COM_PleaseSelect = "COM_PleaseSelect";
    public static final String COM_AlreadyDisplayAllData = "COM_AlreadyDisplayAllData";//已显示全部数据
    public static final String COM_PleaseInput = "COM_PleaseInput";
    public static final String COM_DeleteAllRecord = "COM_DeleteAllRecord";//删除所有记录
    public static final String COM_ConfirmToDelete = "COM_ConfirmToDelete";//确定要删除吗
    public static final String COM_Delete = "COM_Delete";//删除
    public static final String COM_Working = "COM_Working";//工作中
    /**
     * COM_Recharging and COM_Charging are two different keys, and their notes describe two
     * different states. Status code should pick between them by the state it means rather than
     * treat them as synonyms.
     */
    public static final String COM_Recharging = "COM_Recharging";//充电中
    public static final String COM_Standby = "COM_Standby";//待机中
    public static final String COM_Offline = "COM_Offline";//离线
    public static final String COM_LowBattery = "COM_LowBattery";//低电量
    public static final String COM_Charging = "COM_Charging";//正在充电
    public static final String COM_BatteryFull = "COM_BatteryFull";//电池已充满
    /**
     * COM_NoRecord and COM_NoRecords differ by one trailing s. Their notes give the same wording,
     * but they are still two keys, and a typo between them silently selects the other entry.
     */
    public static final String COM_NoRecord = "COM_NoRecord";//无记录
    public static final String COM_Operation = "COM_Operation";//操作
    public static final String COM_Robot = "COM_Robot";
    public static final String COM_Add = "COM_Add";
    public static final String COM_NetworkIsNotStable = "COM_NetworkIsNotStable";
    public static final String COM_NoInternetDetected = "COM_NoInternetDetected";
    public static final String COM_Submit = "COM_Submit";
    public static final String COM_FindNewVersion = "COM_FindNewVersion";
    public static final String COM_Normal = "COM_Normal";// 正常
    /**
     * The XXX in the name is literal key text, as with the other XXX keys. The robot name or count
     * that the message refers to has to be supplied by the caller.
     */
    public static final String COM_XXXRobotMalfunctionGoToCheckTheFaultDetails = "COM_XXXRobotMalfunctionGoToCheckTheFaultDetails";
    public static final String COM_NetworkTimedOut = "COM_NetworkTimedOut";//网络连接超时,请稍后重试
    public static final String COM_ServerErrorPleaseTryAgainLater = "COM_ServerErrorPleaseTryAgainLater";//加载数据超时,请稍后刷新
    public static final String COM_NoRecords = "COM_NoRecords";// -- 无记录
    public static final String COM_CanNotStartSystemCamera = "COM_CanNotStartSystemCamera";//无法启动系统相机
    public static final String COM_ConnectToServerTimedOutPleaseTryAgainLater = "COM_ConnectToServerTimedOutPleaseTryAgainLater";
    /**
     * The note shows a run of dots after the words. The key value itself is plain text without
     * dots, so nothing about the progress display is encoded in this constant.
     */
    public static final String COM_ReConnectingToServer = "COM_ReConnectingToServer";// 连接服务器中.........
    public static final String COM_ClicksAgainToQuitAPP = "COM_ClicksAgainToQuitAPP";// 您再点击一次退出APP
    public static final String COM_ServerDataHasErrorPleaseTryAgainLater = "COM_ServerDataHasErrorPleaseTryAgainLater";//加载数据出现错误，请重试


    /**
     * This CT_ field sits just above the CT_ section comment. Its position does not matter to
     * Java, since constants are looked up by name, not by place in the class.
     */
    public static final String CT_CancelSharingTheRobotToXXXUser = "CT_CancelSharingTheRobotToXXXUser";
    /*-------------------------------------------------中心(CT_)-------------------------------------------------*/
    public static final String CT_Info = "CT_Info";
    public static final String CT_SelectDate = "CT_SelectDate";//选择日期
    public static final String CT_PleaseSelectDate = "CT_PleaseSelectDate";//请选择日期
    public static final String CT_Day = "CT_Day";
    public static final String CT_Month = "CT_Month";
    public static final String CT_Year = "CT_Year";
    /**
     * CT_Date carries a note naming a birthday, yet CT_Birthday is declared separately further
     * down. The two are different keys, so each may resolve to its own text.
     */
    public static final String CT_Date = "CT_Date";//生日

    public static final String CT_ProblemFeedback = "CT_ProblemFeedback";  //问题反馈
    public static final String CT_Problem = "CT_Problem";
    public static final String CT_PleaseInputTheProblemSubject = "CT_PleaseInputTheProblemSubject";  //请输入问题主题
    public static final String CT_PleaseInputTheProblemDetails = "CT_PleaseInputTheProblemDetails";  //请输入问题详情
    public static final String CT_TakePicture = "CT_TakePicture";  //拍照
    public static final String CT_LocalPictures = "CT_LocalPictures";  //本地图片
    public static final String CT_SubmitPictureHint = "CT_SubmitPictureHint";  //上传图片数量无需过多，一至两张即可
    public static final String CT_ProblemSubject = "CT_ProblemSubject";  // 问题主题
    /**
     * CT_ProblemDetail and CT_ProblemDetails differ only by the trailing s, and their notes are
     * the same. A lookup with the wrong form finds the other entry.
     */
    public static final String CT_ProblemDetail = "CT_ProblemDetail";  //问题详情
    public static final String CT_ProblemDetails = "CT_ProblemDetails";  //问题详情
    public static final String CT_Processed = "CT_Processed";  //处理状态
    public static final String CT_FeedbackList = "CT_FeedbackList" ; //反馈列表
    public static final String CT_DeleteAllFeedback = "CT_DeleteAllFeedback" ;//删除所有反馈记录


    public static final String CT_Profile = "CT_Profile";
    public static final String CT_Account = "CT_Account";
    public static final String CT_PasswordDiffentInput = "CT_PasswordDiffentInput";
    public static final String CT_Setting = "CT_Setting";
    public static final String CT_InstructionManual = "CT_InstructionManual";
    public static final String CT_Me = "CT_Me";
    public static final String CT_CheckNewVersion = "CT_CheckNewVersion";
    public static final String CT_FAQ = "CT_FAQ";
    /**
     * CT_LAN holds "CT_LAN_" with a trailing underscore that its field name lacks, so it works as
     * a prefix. For example, "CT_LAN_" + "tr" gives "CT_LAN_tr", the same text as CT_LAN_tr on the
     * next line.
     */
    public static final String CT_LAN = "CT_LAN_";
    public static final String CT_LAN_tr = "CT_LAN_tr";
    public static final String CT_InstructionVideo = "CT_InstructionVideo";
    public static final String CT_Logout = "CT_Logout";
    public static final String CT_CustomerService = "CT_CustomerService";
    public static final String CT_UpdateAutomatically = "CT_UpdateAutomatically";
    public static final String CT_Male = "CT_Male";
    public static final String CT_Female = "CT_Female";
    public static final String CT_ForgotPassword = "CT_ForgotPassword";
    public static final String CT_NewPasswordCanNotSameAsPreviousPassword = "CT_NewPasswordCanNotSameAsPreviousPassword";
    public static final String CT_InputOriginalPassword = "CT_InputOriginalPassword";
    public static final String CT_InputNewPassword = "CT_InputNewPassword";
    public static final String CT_OriginalPassword = "CT_OriginalPassword";
    public static final String CT_NewPassword = "CT_NewPassword";
    public static final String CT_ConfirmPassword = "CT_ConfirmPassword";
    public static final String CT_Nickname = "CT_Nickname";
    public static final String CT_Gender = "CT_Gender";
    public static final String CT_Birthday = "CT_Birthday";
    public static final String CT_ContactAddress = "CT_ContactAddress";
    public static final String CT_RetrieveEmail = "CT_RetrieveEmail";
    public static final String CT_RetrievePhoneNum = "CT_RetrievePhoneNum";
    public static final String CT_SecurityCode = "CT_SecurityCode";
    public static final String CT_ProfilePhone = "CT_ProfilePhone";//个人资料里面的手机号
    public static final String CT_ReviseAccount = "CT_ReviseAccount";
    public static final String CT_NewPhone = "CT_NewPhone";
    public static final String CT_NewEmail = "CT_NewEmail";
    public static final String CT_Country = "CT_Country";
    public static final String CT_PhoneNumber = "CT_PhoneNumber";
    public static final String CT_Europe = "CT_Europe";
    public static final String CT_FindBackAccount = "CT_FindBackAccount";
    public static final String CT_NeedToSwitchToXXX = "CT_NeedToSwitchToXXX";
    public static final String CT_NeedToCallCustomerServiceHotlineXXX = "CT_NeedToCallCustomerServiceHotlineXXX";
    /**
     * The language-name keys from here to CT_TiengViet use the CT_ prefix, not CT_LAN_. "CT_LAN_"
     * + "Korean" gives "CT_LAN_Korean", which is not declared, so only the tr entry fits the
     * CT_LAN pattern.
     */
    public static final String CT_ChineseSimplified = "CT_ChineseSimplified";
    public static final String CT_Engish = "CT_Engish";
    public static final String CT_TraditChinese = "CT_TraditChinese";
    public static final String CT_Korean = "CT_Korean";
    public static final String CT_Russian = "CT_Russian";
    public static final String CT_Greek = "CT_Greek";
    public static final String CT_Francais = "CT_Francais";
    public static final String CT_Espanol = "CT_Espanol";
    public static final String CT_Portuguese = "CT_Portuguese";
    public static final String CT_Japanise = "CT_Japanise";
    public static final String CT_Deutsch = "CT_Deutsch";
    public static final String CT_Czech = "CT_Czech";
    public static final String CT_Polish = "CT_Polish";
    public static final String CT_Swedish = "CT_Swedish";
    public static final String CT_Hungarian = "CT_Hungarian";
    public static final String CT_Slovak = "CT_Slovak";
    public static final String CT_Denish = "CT_Denish";
    public static final String CT_Dutch = "CT_Dutch";
    public static final String CT_Norwegian = "CT_Norwegian";
    public static final String CT_Tailandes = "CT_Tailandes";
    public static final String CT_TiengViet = "CT_TiengViet";
    public static final String CT_Status = "CT_Status";
    public static final String CT_CurrentVersion = "CT_CurrentVersion";
    public static final String CT_NewestVersion = "CT_NewestVersion";
    public static final String CT_Accept = "CT_Accept";
    public static final String CT_Deny = "CT_Deny";
    /**
     * The sharing keys here and CT_CancelSharingTheRobotToXXXUser above are independent constants.
     * No field marks which user may share or accept, so that rule stays in the code that uses
     * them.
     */
    public static final String CT_SharedRobot = "CT_SharedRobot";
    public static final String CT_DoYouNeedToRemoveTheSharedRobot = "CT_DoYouNeedToRemoveTheSharedRobot";
    public static final String CT_YouCantShareTheRobotToYourself = "CT_YouCantShareTheRobotToYourself";
    public static final String CT_InputAccountYouShare = "CT_InputAccountYouShare";
    public static final String CT_InformationNotification = "CT_InformationNotification";
    public static final String CT_DeleteAccount = "CT_DeleteAccount";
    public static final String CT_AccountHaveUncompletedOrder = "CT_AccountHaveUncompletedOrder";
    public static final String CT_DeleteAccountHint = "CT_DeleteAccountHint";
    public static final String CT_ClearCompleted = "CT_ClearCompleted";
    public static final String CT_CurrentVersionNum = "CT_CurrentVersionNum";
    public static final String CT_InputMailbox = "CT_InputMailbox";
    public static final String CT_PleaseSelectCountry = "CT_PleaseSelectCountry";
    public static final String CT_RobotIAccepted = "CT_RobotIAccepted";
    public static final String CT_RobotICanShare = "CT_RobotICanShare";
    public static final String CT_NoRobotCanBeAccepted = "CT_NoRobotCanBeAccepted";
    public static final String CT_NoRobotCanShare = "CT_NoRobotCanShare";
    public static final String CT_ShareToAnyoneYet = "CT_ShareToAnyoneYet";
    /**
     * The XXX here is literal key text, as in the other XXX names. The product name shown in the
     * instruction title is not part of this key.
     */
    public static final String CT_InstructionForXXX = "CT_InstructionForXXX";  //XXX使用说明
    public static final String CT_SelectCountry = "CT_SelectCountry"; //选择国籍
    public static final String CT_FaultNotificationReminder = "CT_FaultNotificationReminder";  //故障信息提醒
    public static final String CT_InstructionManualBook = "CT_InstructionManualBook";  //说明书
    public static final String CT_ServiceFeedback = "CT_ServiceFeedback";
    public static final String CT_EMail = "CT_EMail";
    public static final String CT_Clear = "CT_Clear";
    public static final String CT_Waiting = "CT_Waiting";
    public static final String CT_ChangePhone = "CT_ChangePhone";
    public static final String CT_CurrentVersionNum1 = "CT_CheckNewVersion :";
    public static final String CT_ChangePassword = "CT_ChangePassword";
    public static final String CT_Languages = "CT_Languages";  //语言
    /**
     * CT_Lingua is declared apart from the language list above. Its note names Italian, but its
     * value does not follow the language-name pattern of CT_Korean or CT_Russian.
     */
    public static final String CT_Lingua = "CT_Lingua";//意大利文
    public static final String CT_ClearCookies = "CT_ClearCookies";
    public static final String CT_FeedbackPhone = "CT_FeedbackPhone";//您的手机号码
    public static final String CT_FeedbackEmail = "CT_FeedbackEmail";//您的反馈邮箱(可选)


    /*-------------------------------------------------Wifi(CWF_)-------------------------------------------------*/
    public static final String CWF_ConnectWithRobot = "CWF_ConnectWithRobot";//连接机器人
    /**
     * CWF_ keys from here to CWF_AllType use the same upper-case prefix throughout. Each value
     * equals its name, so a key logged at runtime can be traced back to its field by a plain text
     * search.
     */
    public static final String CWF_ConnectToInternet = "CWF_ConnectToInternet";//连接互联网
    public static final String CWF_AddRobotFailed = "CWF_AddRobotFailed";//添加机器人失败
    public static final String CWF_RobotConnectWithAPP = "CWF_RobotConnectWithAPP";//机器人与客户端连接超时
    public static final String CWF_SelectType = "CWF_SelectType";//请选择机器人类型
    public static final String CWF_AutoConnection = "CWF_AutoConnection";//自动连接
    public static final String CWF_ClickConnectRobotWiFi = "CWF_ClickConnectRobotWiFi";//请点击连接机器人WiFi
    public static final String CWF_ManualConnection = "CWF_ManualConnection";//手动连接
    public static final String CWF_ResetRobot = "CWF_ResetRobot";//复位机器人
    public static final String CWF_TheQRCodeDoesNotBelongToRobot = "CWF_TheQRCodeDoesNotBelongToRobot";//二维码不属于机器人
    public static final String CWF_NotSupported5G = "CWF_NotSupported5G";//机器人暂不支持5G的WiFi
    public static final String CWF_DoNotBeingGrantedAuthorityToRevise = "CWF_DoNotBeingGrantedAuthorityToRevise";//您没有被授予修改权限
    /**
     * The note here quotes a system prompt text. The key itself contains no quotes, so only the
     * entry stored under CWF_MobileMayReminder carries them.
     */
    public static final String CWF_MobileMayReminder = "CWF_MobileMayReminder";//手机可能会提醒您连接"Wi-Fi"无法使用互联网，请选择"始终使用WLAN"。
    public static final String CWF_RobotConnectWithWiFi = "CWF_RobotConnectWithWiFi";//机器人与WiFi连接异常
    public static final String CWF_RobotConnnectWithAPPTimedOut = "CWF_RobotConnnectWithAPPTimedOut";//机器人与客户端连接超时
    public static final String CWF_RobotNeedToBeResetThenCanConnnect = "CWF_RobotNeedToBeResetThenCanConnnect";
    public static final String CWF_ConfigureNetwork = "CWF_ConfigureNetwork";
    public static final String CWF_ToConfigureWiFi = "CWF_ToConfigureWiFi";
    public static final String CWF_PleaseConfirmTheSelectedRobot = "CWF_PleaseConfirmTheSelectedRobot";
    public static final String CWF_BindSuccessful = "CWF_BindSuccessful";//绑定成功
    public static final String CWF_SendingMessageToRobot = "CWF_SendingMessageToRobot";
    /**
     * This key and the WiFi length keys below, such as CWF_TheWiFiNameIsTooLonglimitedForAndroid
     * and CWF_NotSupported5GAndWiFiNamePasswordTooLong, are separate strings. No limit value is
     * defined here, so each check decides on its own which key fits.
     */
    public static final String CWF_WiFisPasswordIsTooLong = "CWF_WiFisPasswordIsTooLong";
    public static final String CWF_YouDoNotConnectWithWiFiOfXXXRobot = "CWF_YouDoNotConnectWithWiFiOfXXXRobot";
    public static final String CWF_PleaseConnectRobotsWiFi = "CWF_PleaseConnectRobotsWiFi";
    public static final String CWF_PleaseConnectWiFi = "CWF_PleaseConnectWiFi";
    public static final String CWF_PleasePutTheRobotOnCharging = "CWF_PleasePutTheRobotOnCharging";
    public static final String CWF_WiFiPermissionsOff = "CWF_WiFiPermissionsOff";
    public static final String CWF_TheWiFiNameIsTooLonglimitedForAndroid = "CWF_TheWiFiNameIsTooLonglimitedForAndroid";
    public static final String CWF_NetworkIsNotStableAndCauseTheRobotDisconnectedWithServer = "CWF_NetworkIsNotStableAndCauseTheRobotDisconnectedWithServer";
    public static final String CWF_AddRobotFailedWrongCompany = "CWF_AddRobotFailedWrongCompany";//添加机器人失败
    public static final String CWF_TheQRCodeDoesNotDelong = "CWF_TheQRCodeDoesNotDelong";//这个二维码不属于该品牌
    public static final String CWF_NotSupported5GAndWiFiPasswordTooLong = "CWF_NotSupported5GAndWiFiPasswordTooLong";
    public static final String CWF_NotSupported5GAndWiFiNameTooLong = "CWF_NotSupported5GAndWiFiNameTooLong";
    public static final String CWF_TheWiFiNameOrPasswordIsTooLongAndroid = "CWF_TheWiFiNameOrPasswordIsTooLongAndroid";
    public static final String CWF_RobotDoNotSupport5G = "CWF_RobotDoNotSupport5G";
    public static final String CWF_NotSupported5GAndWiFiNamePasswordTooLong = "CWF_NotSupported5GAndWiFiNamePasswordTooLong";
    public static final String CWF_WiFiPasswordIsWrongPleaseReinput = "CWF_WiFiPasswordIsWrongPleaseReinput";
    public static final String CWF_DownloadSuccessful = "CWF_DownloadSuccessful";

    public static final String CWF_CanNotScanForHotspot = "CWF_CanNotScanForHotspot";
    public static final String CWF_ConnectRobotsHotspotFailed = "CWF_ConnectRobotsHotspotFailed";
    public static final String CWF_ResetSuccessfully = "CWF_ResetSuccessfully";
    public static final String CWF_APPSendInformationToRobotFailed = "CWF_APPSendInformationToRobotFailed";
    public static final String CWF_ConnectToWiFiRouterFailed = "CWF_ConnectToWiFiRouterFailed";
    public static final String CWF_AddRobotFailedPleaseTryAgain = "CWF_AddRobotFailedPleaseTryAgain";
    public static final String CWF_RecentlySelected = "CWF_RecentlySelected";
    public static final String CWF_FamilyWiFiIsNotStableIt = "CWF_FamilyWiFiIsNotStableIt";
    public static final String CWF_FamilyWiFiIsNotStableIt4G = "CWF_FamilyWiFiIsNotStableIt4G";
    public static final String CWF_FamilyWiFiIsNotStableIt5G = "CWF_FamilyWiFiIsNotStableIt5G";
    public static final String CWF_ConnectWiFiWithXXX = "CWF_ConnectWiFiWithXXX";
    public static final String CWF_LackSystemPermission = "CWF_LackSystemPermission";
    public static final String CWF_APPCollectsLocation = "CWF_APPCollectsLocation";

    public static final String CWF_ScanQRCodeToAddRobot = "CWF_ScanQRCodeToAddRobot";
    public static final String CWF_GPSOrAPPLocationAuthority = "CWF_GPSOrAPPLocationAuthority";
    public static final String CWF_SendingMessageToRobotFailed = "CWF_SendingMessageToRobotFailed";
    /**
     * The three error-code keys embed the code in the name. "CWF_ErrorCode" + 10510 + "Desc"
     * yields exactly CWF_ErrorCode10510Desc, while any other number, for example 10513, builds a
     * key that this class does not declare.
     */
    public static final String CWF_ErrorCode10510Desc = "CWF_ErrorCode10510Desc";
    public static final String CWF_ErrorCode10511Desc = "CWF_ErrorCode10511Desc";
    public static final String CWF_ErrorCode10512Desc = "CWF_ErrorCode10512Desc";
    public static final String CWF_BackToAPP = "CWF_BackToAPP";
    public static final String CWF_AuthorityOfAPPLocationDoesntOpen = "CWF_AuthorityOfAPPLocationDoesntOpen";
    public static final String CWF_AuthorityOfGPSDoesntOpenIt = "CWF_AuthorityOfGPSDoesntOpenIt";
    public static final String CWF_SearchTheRobot = "CWF_SearchTheRobot";
    public static final String CWF_CheckResult = "CWF_CheckResult";
    public static final String CWF_CheckBelongToCompanyOrNot = "CWF_CheckBelongToCompanyOrNot";
    public static final String CWF_TheRobotHasError = "CWF_TheRobotHasError";
    /**
     * The 90 in the name is part of the key text only. No timeout constant is defined in this
     * class, so changing a real wait time leaves this key unchanged.
     */
    public static final String CWF_ConnectingWillLastAbout90Secs = "CWF_ConnectingWillLastAbout90Secs";
    public static final String CWF_PleaseConfigureTheWiFi = "CWF_PleaseConfigureTheWiFi";
    public static final String CWF_TheWiFiPasswordIsTooLongAndroid = "CWF_TheWiFiPasswordIsTooLongAndroid";
    public static final String CWF_WiFiIsNameIsTooLong = "CWF_WiFiIsNameIsTooLong";

    public static final String CWF_DownloadingTheFirmwareToUpgrade = "CWF_DownloadingTheFirmwareToUpgrade";
    public static final String CWF_DownloadFailed = "CWF_DownloadFailed";
    /**
     * The spacing around the equals sign has no effect. The value equals the field name like its
     * neighbours, so a lookup with "CWF_ClickUPGRADEToStartFirmwareUpgrade" matches it.
     */
    public static final String CWF_ClickUPGRADEToStartFirmwareUpgrade ="CWF_ClickUPGRADEToStartFirmwareUpgrade" ;
    public static final String CWF_UpgradeFirmware = "CWF_UpgradeFirmware";
    public static final String CWF_Downloading = "CWF_Downloading";
    public static final String CWF_AllType = "CWF_AllType";


    /*-------------------------------------------------机器人品牌(OPN_)-------------------------------------------------*/
    public static final String CL_OPN_CleanReservation = "CL_OPN_CleanReservation";
    /**
     * CL_OPN_ keys in this block follow the unnumbered CL_OPN_CleanReservation. Its value differs
     * from CL_OPN_AOT_CleanReservation in the AOT block, so the two reservation keys do not
     * collide.
     */
    public static final String CL_OPN_AccessoryReset = "CL_OPN_AccessoryReset";
    public static final String CL_OPN_AddPressureForCarpet = "CL_OPN_AddPressureForCarpet";
    public static final String CL_OPN_AddPressureForCarpetDesc = "CL_OPN_AddPressureForCarpetDesc";
    public static final String CL_OPN_CleanMode = "CL_OPN_CleanMode";
    public static final String CL_OPN_VolumeControl = "CL_OPN_VolumeControl";
    public static final String CL_OPN_VoiceControl = "CL_OPN_VoiceControl";
    public static final String CL_OPN_RemoteController = "CL_OPN_RemoteController";
    public static final String CL_OPN_AccessoryRepairAndClean = "CL_OPN_AccessoryRepairAndClean";
    public static final String CL_OPN_DisturbTime = "CL_OPN_DisturbTime";
    public static final String CL_OPN_ChangeVoicePackage = "CL_OPN_ChangeVoicePackage";
    /**
     * The XXX in RemainXXXHours is literal text in the key. The hour count is not encoded in the
     * constant, so the caller supplies it.
     */
    public static final String CL_OPN_RemainXXXHours = "CL_OPN_RemainXXXHours";
    public static final String CL_OPN_ErrorNotice = "CL_OPN_ErrorNotice";
    public static final String CL_OPN_ResetDuration = "CL_OPN_ResetDuration";
    public static final String CL_OPN_UploadRobotLog = "CL_OPN_UploadRobotLog";
    public static final String CL_OPN_LoadingTheLog = "CL_OPN_LoadingTheLog";
    public static final String CL_OPN_LoadTheLog = "CL_OPN_LoadTheLog";
    public static final String CL_OPN_DeleteTheSavedMap = "CL_OPN_DeleteTheSavedMap";
    public static final String CL_OPN_DeleteMap = "CL_OPN_DeleteMap";
    public static final String CL_OPN_DeleteMyRobot = "CL_OPN_DeleteMyRobot";
    public static final String CL_OPN_ContactMainUser = "CL_OPN_ContactMainUser";
    public static final String CL_OPN_RobotInformation = "CL_OPN_RobotInformation";
    /**
     * RobotID, SN, RobotIP, RobotFirmeware, RobotModel and RobotName are separate label keys. The
     * field RobotFirmeware keeps its spelling in the value, so a lookup with Firmware would not
     * match.
     */
    public static final String CL_OPN_RobotID = "CL_OPN_RobotID";
    public static final String CL_OPN_SN = "CL_OPN_SN";
    public static final String CL_OPN_RobotIP = "CL_OPN_RobotIP";
    public static final String CL_OPN_RobotFirmeware = "CL_OPN_RobotFirmeware";
    public static final String CL_OPN_RobotModel = "CL_OPN_RobotModel";
    public static final String CL_OPN_RobotName = "CL_OPN_RobotName";
    public static final String CL_OPN_InputTheRobotName = "CL_OPN_InputTheRobotName";
    public static final String CL_OPN_RobotNameCanNotBeEmpty = "CL_OPN_RobotNameCanNotBeEmpty";
    public static final String CL_OPN_StandardVersionXXX = "CL_OPN_StandardVersionXXX" ;
    public static final String CL_OPN_SystemUpgrade = "CL_OPN_SystemUpgrade";
    public static final String CL_OPN_Update = "CL_OPN_Update";
    public static final String CL_OPN_IfThePartitionOfTheMapBeChanged = "CL_OPN_IfThePartitionOfTheMapBeChanged";
    public static final String CL_OPN_NavigateRobot = "CL_OPN_NavigateRobot";
    public static final String CL_OPN_ConnectWiFi = "CL_OPN_ConnectWiFi";


    /**
     * The suction keys are declared in the order Default, High, FanMax, then Low, Economic, Middle
     * below. This is not a low-to-high order, so any code that ranks the levels cannot rely on
     * declaration order.
     */
    public static final String CL_OPN_Default = "CL_OPN_Default";//默认
    public static final String CL_OPN_High = "CL_OPN_High";//高
    public static final String CL_OPN_FanMax = "CL_OPN_FanMax";//超大吸力


    public static final String CL_OPN_Low = "CL_OPN_Low"; //低
    public static final String CL_OPN_Economic = "CL_OPN_Economic";//经济
    public static final String CL_OPN_Middle = "CL_OPN_Middle";//中
    public static final String CL_OPN_IntelligentPartition = "CL_OPN_IntelligentPartition";
    public static final String CL_OPN_CleaningForSelectedArea = "CL_OPN_CleaningForSelectedArea";
    public static final String CL_OPN_VoicePackage = "CL_OPN_VoicePackage";
    public static final String CL_OPN_VoicePackageIsDownloading = "CL_OPN_VoicePackageIsDownloading";
    public static final String CL_OPN_Option = "CL_OPN_Option";
    /**
     * DeepColor, CarpetColor and MildColor are three independent keys. No field groups them, so a
     * picker listing them has to reference each one by name.
     */
    public static final String CL_OPN_DeepColor = "CL_OPN_DeepColor";
    public static final String CL_OPN_CarpetColor = "CL_OPN_CarpetColor";
    public static final String CL_OPN_MildColor = "CL_OPN_MildColor";
    public static final String CL_OPN_YouCanUseFeatures = "CL_OPN_YouCanUseFeatures";
    public static final String CL_OPN_MopControl = "CL_OPN_MopControl";

    // 语音包语言
    public static final String CL_OPN_Voice_ = "CL_OPN_Voice_";
    /**
     * CL_OPN_Voice_ above ends with an underscore and works as a prefix for these voice keys.
     * "CL_OPN_Voice_" + "Czech" gives "CL_OPN_Voice_Czech". The suffixes here are English names
     * such as German, while the CT_ list uses Deutsch, so one suffix does not serve both prefixes.
     */
    public static final String CL_OPN_Voice_Czech = "CL_OPN_Voice_Czech";
    public static final String CL_OPN_Voice_Danish = "CL_OPN_Voice_Danish";
    public static final String CL_OPN_Voice_Dutch = "CL_OPN_Voice_Dutch";
    public static final String CL_OPN_Voice_English = "CL_OPN_Voice_English";
    public static final String CL_OPN_Voice_French = "CL_OPN_Voice_French";
    public static final String CL_OPN_Voice_German = "CL_OPN_Voice_German";
    public static final String CL_OPN_Voice_Greek = "CL_OPN_Voice_Greek";
    public static final String CL_OPN_Voice_Hungarian = "CL_OPN_Voice_Hungarian";
    public static final String CL_OPN_Voice_Italian = "CL_OPN_Voice_Italian";
    public static final String CL_OPN_Voice_Japanese = "CL_OPN_Voice_Japanese";
    public static final String CL_OPN_Voice_Korean = "CL_OPN_Voice_Korean";
    public static final String CL_OPN_Voice_Norwegian = "CL_OPN_Voice_Norwegian";
    public static final String CL_OPN_Voice_Polish = "CL_OPN_Voice_Polish";
    public static final String CL_OPN_Voice_Portuguese = "CL_OPN_Voice_Portuguese";
    public static final String CL_OPN_Voice_Russian = "CL_OPN_Voice_Russian";
    public static final String CL_OPN_Voice_SimplifiedChinese = "CL_OPN_Voice_SimplifiedChinese";
    public static final String CL_OPN_Voice_Slovak = "CL_OPN_Voice_Slovak";
    public static final String CL_OPN_Voice_Spanish = "CL_OPN_Voice_Spanish";
    public static final String CL_OPN_Voice_Swedish = "CL_OPN_Voice_Swedish";
    public static final String CL_OPN_Voice_Thai = "CL_OPN_Voice_Thai";
    public static final String CL_OPN_Voice_TraditionalChinese = "CL_OPN_Voice_TraditionalChinese";
    public static final String CL_OPN_Voice_Vietnamese = "CL_OPN_Voice_Vietnamese";
    /**
     * CL_OPN_Voice_tr matches CL_OPN_Voice_ + "tr", in the same way that CT_LAN_tr matches CT_LAN
     * + "tr". It is the only voice key with a lower-case suffix.
     */
    public static final String CL_OPN_Voice_tr = "CL_OPN_Voice_tr";


    /*-------------------------------------------------机器人品牌 故障通知(OPN_ERR_)-------------------------------------------------*/
    public static final String CL_OPN_ERR_WhetherToDeleteAllNotification = "CL_OPN_ERR_WhetherToDeleteAllNotification";
    /**
     * The OPN_ERR_ keys from here to ErrorDetails are separate labels for a fault view. Nothing
     * links them to CL_OPN_ErrorNotice in the block above.
     */
    public static final String CL_OPN_ERR_Solution = "CL_OPN_ERR_Solution";
    public static final String CL_OPN_ERR_ErrorDescription = "CL_OPN_ERR_ErrorDescription";
    public static final String CL_OPN_ERR_ErrorCause = "CL_OPN_ERR_ErrorCause";
    public static final String CL_OPN_ERR_ErrorDetails = "CL_OPN_ERR_ErrorDetails";
    /*-------------------------------------------------机器人品牌 清扫记录(OPN_CRD_)-------------------------------------------------*/
    public static final String CL_OPN_CRD_CleanRecord = "CL_OPN_CRD_CleanRecord";
    /**
     * CL_OPN_CRD_ClearAllRecord and COM_DeleteAllRecord are different keys. A clean-record screen
     * can use either, and each resolves to its own text.
     */
    public static final String CL_OPN_CRD_ClearAllRecord = "CL_OPN_CRD_ClearAllRecord";
    /*-------------------------------------------------机器人品牌 固件升级(OPN_FUT_)-------------------------------------------------*/
    public static final String CL_OPN_FUT_UpgradeXXXModule = "CL_OPN_FUT_UpgradeXXXModule";
    /**
     * The FUT keys with XXX or YYY in their names carry those letters literally in the value.
     * CL_OPN_FUT_XXXRobotYYYModeUpdatedSuccessfully, for example, is one fixed string, and the two
     * placeholders in its name are not filled in by the key.
     */
    public static final String CL_OPN_FUT_XXXRobot = "CL_OPN_FUT_XXXRobot";
    public static final String CL_OPN_FUT_FirmwarUpgrade = "CL_OPN_FUT_FirmwarUpgrade";
    public static final String CL_OPN_FUT_CanotOperateDuringTheFirmwareUpgrade = "CL_OPN_FUT_CanotOperateDuringTheFirmwareUpgrade";
    public static final String CL_OPN_FUT_FirmwareVersion = "CL_OPN_FUT_FirmwareVersion";
    public static final String CL_OPN_FUT_UpgradeAvailableOnlyInChargingStatus = "CL_OPN_FUT_UpgradeAvailableOnlyInChargingStatus";  //只有在充电状态中才可进行固件升级。
    public static final String CL_OPN_FUT_UpdateRequestSentSuccessfully = "CL_OPN_FUT_UpdateRequestSentSuccessfully"; //升级请求发送成功。
    public static final String CL_OPN_FUT_UpdateRequestSentFail = "CL_OPN_FUT_UpdateRequestSentFail"; //升级请求发送失败，请重试。
    /**
     * The note describes the text under this key with two %s slots whose meaning depends on the
     * filled value. The key string itself holds no %s, so a caller formatting the text must pass
     * the module value it refers to.
     */
    public static final String CL_OPN_FUT_XXXChargeHint = "CL_OPN_FUT_XXXChargeHint"; // “%s”为“亁”时表示主控板升级，此时会启动机器人，请尽量放置在宽敞的位置（四周无大物遮挡）。升级期间避免拿放机器人，以免引起升级失败。“%s”为“”乾“时表示电池板升级，此时会重启机器人。
    public static final String CL_OPN_FUT_UpgradingXXXModuleNow = "CL_OPN_FUT_UpgradingXXXModuleNow"; //正在升级“”时间约1~2定后上传升级包。
    public static final String CL_OPN_FUT_RobotMayReboot = "CL_OPN_FUT_RobotMayReboot";   //机器人可能会重启。
    public static final String CL_OPN_FUT_UpdatedSuccessfully = "CL_OPN_FUT_UpdatedSuccessfully";   //升级成功。
    public static final String CL_OPN_FUT_UpdateFailed = "CL_OPN_FUT_UpdateFailed";  //升级失败。
    public static final String CL_OPN_FUT_XXXRobotYYYModeUpdatedSuccessfully = "CL_OPN_FUT_XXXRobotYYYModeUpdatedSuccessfully"; // 此时启动大概时间为2分钟，请尽量放置在宽敞的位置，不要拿起（升级失败会导致机器人不能正常使用）。
    public static final String CL_OPN_FUT_UpdateXXXModuleFailed = "CL_OPN_FUT_UpdateXXXModuleFailed";   //升级失败。
    /**
     * CL_UpgradeXXXModuleSuccessful sits among the FUT keys but lacks the CL_OPN_FUT_ prefix. Its
     * value is exactly the field name, so building "CL_OPN_FUT_" + "UpgradeXXXModuleSuccessful"
     * gives a string that no field here declares.
     */
    public static final String CL_UpgradeXXXModuleSuccessful = "CL_UpgradeXXXModuleSuccessful";   //升级成功。
    /**
     * CL_OPN_RemoveRobot and CL_UnbindTheRobot are separate keys with different prefixes. Each
     * resolves to its own text, and neither is derived from CL_OPN_DeleteMyRobot.
     */
    public static final String CL_OPN_RemoveRobot = "CL_OPN_RemoveRobot";   //移除机器人连接。
    public static final String CL_UnbindTheRobot = "CL_UnbindTheRobot";   //解绑。




    /**
     * Java allows Chinese letters in identifiers, and this field's value is the same Chinese text
     * as its name. Unlike the other keys, it has no ASCII prefix, so a lookup needs those exact
     * characters.
     */
    public static final String 没有发现语言包 = "没有发现语言包";
}
