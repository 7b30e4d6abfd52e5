/*
 * Login dialog that passes two fields of a login request to its base.
 */
package unnamed

import android.content.Context
import com.facebook.login.LoginClient

class LoginRequestDialog(context: Context, request: LoginClient.Request) :
    LoginDialogBase(context, request.f, request.q)
