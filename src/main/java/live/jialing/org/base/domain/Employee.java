/*
 * Maps an employee row in the shared party table, tagged with the discriminator employee, and
 * links it to its company and to a platform user account.
 */
package live.jialing.org.base.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import live.jialing.platform.authc.domain.User;
import lombok.Getter;
import lombok.Setter;

/**
 * 雇员，对应平台的一个用户
 * 不用@Data：company与Company.employees互相引用，equals/hashCode/toString会无限递归
 * @JsonIgnore 延迟加载的company不输出，以companyId代之
 */
@Entity
@DiscriminatorValue(value = "employee")
@Getter
@Setter
public class Employee extends Party {

    @JsonIgnore
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "company_id", referencedColumnName = "id")
    private Company company;

    /**
     * This field and company map the same company_id column; only company is written, so set
     * company to change the link, and read this to get the id without loading the company.
     */
    @Column(name = "company_id", updatable = false, insertable = false)
    private Long companyId;

    /**
     * With no fetch type given, the user is loaded eagerly, as JPA does by default for
     * many-to-one.
     */
    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;

    private String title;
}
