/*
 * Finds and deletes positions using the company, group and employee id columns stored on each
 * position.
 */
package live.jialing.org.base.repository;

import java.util.List;

import live.jialing.core.data.jpa.CustomJpaRepository;
import live.jialing.org.base.domain.Position;

import org.springframework.data.jpa.repository.Query;

/**
 * 业务角色管理器
 */
public interface PositionRepository extends CustomJpaRepository<Position, Long> {
    /**
     * Deletes every position of the given group inside the given company.
     */
    void deletePositionsByCompanyIdAndGroupId(long companyId, long groupId);

    @Query("select p from Position p where p.companyId = ?1 and p.employeeId = ?2")
    List<Position> findByCompanyAndEmployee(long companyId, long employeeId);

    /**
     * The title is an equality match, so any difference in case or spacing returns no rows.
     */
    @Query("select p from Position p where p.companyId = ?1 and p.employeeId = ?2 and p.title = ?3 ")
    List<Position> findByCompanyAndEmployeeAndTitle(long companyId, long employeeId, String title);

    @Query("select p from Position p where p.companyId = ?1 and p.groupId = ?2 and p.employeeId = ?3")
    List<Position> findByCompanyAndGroupAndEmployee(long companyId, long groupId, long employeeId);

    /**
     * Returns all positions in the group, whatever the employee.
     */
    @Query("select p from Position p where p.companyId = ?1 and p.groupId = ?2")
    List<Position> findByCompanyAndGroup(long companyId, long groupId);
}
