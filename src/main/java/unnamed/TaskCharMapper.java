package unnamed;

public class TaskCharMapper {
}
