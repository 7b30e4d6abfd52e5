package unnamed

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity

// Trình xử lý kết quả khi trở về từ activity đăng nhập
internal class LoginResultHandler(
    private val loginViewModel: LoginViewModel,
    private val activity: FragmentActivity
) : (ActivityResult) -> Unit {
    /**
     * Any code other than RESULT_OK finishes the activity. The request code passed on is always
     * the Login offset, so the manager treats every forwarded result as a login.
     */
    override fun invoke(result: ActivityResult) {
        // Kiểm tra kết quả trả về có thành công hay không
        if (result.resultCode == Activity.RESULT_OK) {
            // Nếu thành công, chuyển kết quả cho LoginManager xử lý
            loginViewModel.getLoginManager().onActivityResult(
                DefaultEvent.RequestCodeOffset.Login.requestCode,  // Mã request tương ứng với loại đăng nhập
                result.resultCode,  // Mã trả về từ activity
                result.data  // Dữ liệu trả về
            )
        } else {
            // Nếu thất bại hoặc người dùng hủy, đóng luôn activity hiện tại
            activity.finish()
        }
    }
}
