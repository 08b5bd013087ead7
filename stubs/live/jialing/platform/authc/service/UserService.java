// Stand-in for the platform's live.jialing.platform.authc.service.UserService: sign-in is not rebuilt, it only saves the user.
package live.jialing.platform.authc.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import live.jialing.platform.authc.domain.User;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class UserService {

    @PersistenceContext
    private EntityManager entityManager;

    @Transactional
    public User create(User user) {
        entityManager.persist(user);
        return user;
    }
}
