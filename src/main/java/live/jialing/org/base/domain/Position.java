/*
 * Records an employee's post within a group of a company, linking them by plain id columns rather
 * than JPA associations, so the mapping loads and checks none of them.
 */
package live.jialing.org.base.domain;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

/**
 * 职位：员工在公司的部门或用户组中的职务
 */
@Entity
@Data
public class Position {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private Long companyId;

    private Long groupId;

    private Long employeeId;

    private String title;
}
