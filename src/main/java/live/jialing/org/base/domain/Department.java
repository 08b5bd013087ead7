package live.jialing.org.base.domain;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import lombok.Data;

/**
 * 部门
 * @Entity 标记实体
 * @DiscriminatorValue 继承树的类型代码，唯一
 * @JsonIdentityInfo 通过EntityManager延迟加载协议导致的无限深度嵌套关系
 */
@Entity
@DiscriminatorValue(value = "department")
@Data
@JsonIdentityInfo(generator = ObjectIdGenerators.PropertyGenerator.class, property = "id", scope = Department.class)
public class Department extends Group {
}
