/*
 * Maps a company in the party hierarchy, stored under discriminator value company, and links it to
 * a parent company, its subsidiaries, groups and employees. The parent link is written through
 * parentCompany, while parentCompanyId reads the same column back. The three lists are the inverse
 * sides of mappings that the other entities own.
 */
package live.jialing.org.base.domain;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;
import com.google.common.collect.Lists;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import live.jialing.org.base.dict.AcceptTypeEnum;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Entity
@DiscriminatorValue(value = "company")
@Data
@EqualsAndHashCode(callSuper = false)
@JsonIdentityInfo(generator = ObjectIdGenerators.PropertyGenerator.class, property = "id", scope = Company.class)
public class Company extends Party {

    /**
     * Saved as the constant's name, so renaming a constant leaves existing rows unreadable; a new
     * company starts at none.
     */
    @Enumerated(EnumType.STRING)
    private AcceptTypeEnum accept = AcceptTypeEnum.none;

    @Column(name = "parent_company_id", updatable = false, insertable = false)
    private Long parentCompanyId;

    /**
     * Left out of toString, equals and hashCode, so those methods never follow the lazy parent
     * link.
     */
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "parent_company_id", referencedColumnName = "id")
    private Company parentCompany;

    @OneToMany(fetch = FetchType.LAZY, mappedBy ="parentCompany")
    private List<Company> subsidiarys = Lists.newArrayList();

    @OneToMany(fetch = FetchType.LAZY, mappedBy ="company")
    private List<Group> groups = Lists.newArrayList();

    @OneToMany(fetch = FetchType.LAZY, mappedBy ="company")
    private List<Employee> employees = Lists.newArrayList();

}
