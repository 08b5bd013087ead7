/*
 * Abstract base for groups inside a company, such as departments and user groups, stored in the
 * party table and tied to one company.
 */
package live.jialing.org.base.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import lombok.Getter;
import lombok.Setter;

/**
 * 公司内的组：部门、用户组
 * 不用@Data：company与Company.groups互相引用，equals/hashCode/toString会无限递归
 * @JsonIgnore 延迟加载的company不输出，以companyId代之
 */
@Entity
@Getter
@Setter
public abstract class Group extends Party {

    @JsonIgnore
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "company_id", referencedColumnName = "id")
    private Company company;

    /**
     * Read-only copy of company_id, so JSON output carries the company's id without initializing
     * the lazy company.
     */
    @Column(name = "company_id", updatable = false, insertable = false)
    private Long companyId;
}
