package application;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * Start class of the layout validator: shows the view Validador.fxml, whose controller is
 * ValidadorController.
 */
public class Main extends Application
{
	@Override
	public void start(Stage primaryStage) throws Exception
	{
		Parent root = FXMLLoader.load(getClass().getResource("Validador.fxml"));
		primaryStage.setTitle("Validador de Layout");
		primaryStage.setScene(new Scene(root));
		primaryStage.show();
	}
	
	public static void main(String[] args)
	{
		launch(args);
	}
}
