/*
 * Root of the single-table hierarchy that holds companies, groups and employees, supplying the
 * shared id, naming fields, enable flag and status; subclasses add their own columns to the same
 * table.
 */
package live.jialing.org.base.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.DiscriminatorOptions;

import live.jialing.core.beanvalidator.First;
import live.jialing.core.beanvalidator.Second;
import live.jialing.org.base.dict.PartyStatusEnum;
import lombok.Data;

/**
 * 参与方：公司、部门、用户组、雇员同在一张表中，以类型代码区分
 * @DiscriminatorOptions 部门、用户组与雇员共用company_id，加载Company.groups、Company.employees时须按类型代码过滤
 * @JsonIgnoreProperties 延迟加载的代理对象自带的属性不输出
 */
@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorOptions(force = true)
@Data
@JsonIgnoreProperties({"hibernateLazyInitializer", "handler"})
public abstract class Party {

    // Null until the row is inserted, because the database assigns it; validation against the
    // Second group requires it to be set.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @NotNull(groups = Second.class)
    private Long id;

    // Only the First validation group checks that the name is not blank; default-group validation
    // skips this check.
    @NotBlank(groups = First.class)
    private String name;

    private String code;

    private String description;

    // New parties start enabled.
    private Boolean enable = Boolean.TRUE;

    // Stored as the constant's name, so renaming a constant breaks existing rows; new parties
    // start as NEW.
    @Enumerated(EnumType.STRING)
    private PartyStatusEnum status = PartyStatusEnum.NEW;
}
