/*
 * Derived queries scoped by company id; the delete removes a department only when both its company
 * id and its id match.
 */
package live.jialing.org.base.repository;

import java.util.List;

import live.jialing.core.data.jpa.CustomJpaRepository;
import live.jialing.org.base.domain.Department;

/**
 * 部门管理器
 */
public interface DepartmentRepository extends CustomJpaRepository<Department, Long> {
    List<Department> findAllByCompanyId(long companyId);
    void deleteDepartmentByCompanyIdAndId(long companyId, long id);
}
