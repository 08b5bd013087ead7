// Stand-in for the platform's live.jialing.platform.authc.service.AccountService: sign-in is not rebuilt; EmployeeService injects it and calls nothing.
package live.jialing.platform.authc.service;

import org.springframework.stereotype.Service;

@Service
public class AccountService {
}
