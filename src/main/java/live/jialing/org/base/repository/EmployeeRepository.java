/*
 * Loads employees by id, limited to a single company.
 */
package live.jialing.org.base.repository;

import java.util.List;

import live.jialing.core.data.jpa.CustomJpaRepository;
import live.jialing.org.base.domain.Employee;

import org.springframework.data.jpa.repository.Query;

/**
 * 雇员管理器
 */
public interface EmployeeRepository extends CustomJpaRepository<Employee, Long> {
    /**
     * Ids that belong to another company, or to no employee at all, are simply absent from the
     * result.
     */
    @Query("select e from  Employee e where e.company.id = ?1 and e.id in (?2)")
    List<Employee> findEmployeeInOrg(long companyId, List<Long> ids);
}
