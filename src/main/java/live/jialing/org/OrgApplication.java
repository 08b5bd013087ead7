/*
 * Boots the Spring application and scans components, JPA entities and repositories across the
 * whole live.jialing package tree, so classes from the core and platform modules load with this
 * module's own; every repository is backed by SimpleCustomJpaRepository.
 */
package live.jialing.org;

import live.jialing.core.data.jpa.SimpleCustomJpaRepository;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

/**
 * 启动类
 */
@SpringBootApplication(scanBasePackages = "live.jialing")
@EntityScan("live.jialing")
@EnableJpaRepositories(basePackages = "live.jialing", repositoryBaseClass = SimpleCustomJpaRepository.class)
public class OrgApplication {

    public static void main(String[] args) {
        SpringApplication.run(OrgApplication.class, args);
    }
}
