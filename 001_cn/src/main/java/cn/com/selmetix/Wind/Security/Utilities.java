/*
 * Translates an int login status from a different numbering into LoginStatusEnum, so the input
 * number and the constant's own byte value usually differ.
 */
package cn.com.selmetix.Wind.Security;

public class Utilities
{
    public static LoginStatusEnum GetLoginStatusEnum(int status)
    {
        // For example, status 1 gives UserNotExist (byte 2) and status 2 gives PasswordError (byte
        // 4); only 0 and 19 to 25 keep the same number.
        switch (status)
        {
            case 0:
                return LoginStatusEnum.Success;

            case 1:
                return LoginStatusEnum.UserNotExist;

            case 2:
                return LoginStatusEnum.PasswordError;

            case 3:
                return LoginStatusEnum.Disabled;

            case 4:
                return LoginStatusEnum.UserExpired;

            case 5:
                return LoginStatusEnum.LoginModeError;

            case 6:
                return LoginStatusEnum.LoginSvcError;

            case 7:
                return LoginStatusEnum.TerminalTypeError;

            case 8:
                return LoginStatusEnum.DiskIDError;

            case 9:
                return LoginStatusEnum.InvalidIP;

            case 10:
                return LoginStatusEnum.LimitedTrialAccount;

            case 11:
                return LoginStatusEnum.WBBUserTypeError;

            case 12:
                return LoginStatusEnum.VersionExpired;

            // Statuses 13 and 20 both give Failed.
            case 13:
                return LoginStatusEnum.Failed;

            // Statuses 14 to 18 have no case and fall through to default, giving Failed.
            case 19:
                return LoginStatusEnum.CreateSessionFailed;

            case 20:
                return LoginStatusEnum.Failed;

            case 21:
                return LoginStatusEnum.InvalidIWindUserCertification;

            case 22:
                return LoginStatusEnum.EmptySecLoginVertifyCode;

            case 23:
                return LoginStatusEnum.GenerateSecLoginVertifyCodeUnsuccess;

            case 24:
                return LoginStatusEnum.InvalidSecLoginVertifyCode;

            case 25:
                return LoginStatusEnum.ExpiredSecLoginVertifyCode;

            // Never returns null. OverSeaLoginNotPermitted, WBBUserPowerError, WBBPhoneError,
            // AlreadyLogin and LoginNotAuthorized are never produced.
            default: // 无法确认的错误号都设置为失败。
                return LoginStatusEnum.Failed;
        }
    }
}
