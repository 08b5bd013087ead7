/*
 * Maps a group row with discriminator value user_group; when JSON meets a user group again, it
 * writes only its id.
 */
package live.jialing.org.base.domain;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import lombok.Data;

@Entity
@DiscriminatorValue(value = "user_group")
@Data
@JsonIdentityInfo(generator = ObjectIdGenerators.PropertyGenerator.class, property = "id", scope = UserGroup.class)
public class UserGroup extends Group {
}
