/*
 * Copies TelaPDV screens between the database and one serialized file, in either direction,
 * through the path typed in a text field. The export button fetches twelve screens by fixed keys,
 * appends each screen's components to v and its name to nomes, commits, and writes both vectors to
 * the file. The import button reads the two vectors back in the same order and inserts one TelaPDV
 * per index inside one transaction. The two actions share v and nomes as instance state, so what
 * one action leaves in them is what the other starts from.
 */
package com.fensaro.components.gui.telaPDV;

import com.fensaro.info.telaspdv.CadastroTelaPDV;
import com.fensaro.info.telaspdv.ChaveTela;
import com.fensaro.info.telaspdv.ConjuntoComponent;
import com.fensaro.info.telaspdv.TelaPDV;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.confComponente.CADTelas;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class TransformadorTelaArquivo extends CSIFrame
{
	private CSIButton ivjCSIButton1 = null;
	private JPanel ivjCSIFrameContentPane = null;
	private CSILabel ivjCSILabel1 = null;
	private JTextField ivjCSIText1 = null;

	class IvjEventHandler implements ActionListener
	{
		public void actionPerformed( ActionEvent e )
		{
			// Both buttons share this handler; identity comparison with the cached button
			// instances chooses export or import.
			if( e.getSource() == TransformadorTelaArquivo.this.getCSIButton11() ) connEtoC2( e );
			if( e.getSource() == TransformadorTelaArquivo.this.getCSIButton1() ) connEtoC1( e );
		};
	};

	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * v and nomes are kept parallel: entry i of v holds the components of the screen whose name is
	 * entry i of nomes. Export appends without clearing, so exporting twice in the same window
	 * writes 24 entries with each screen twice, while import replaces both vectors.
	 */
	private CSIVector v = new CSIVector();
	private CSIVector nomes = new CSIVector();
	private CSIButton ivjCSIButton11 = null;
public TransformadorTelaArquivo()
{
	super();
	initialize();
}
/**
 * @param title java.lang.String
 */
public TransformadorTelaArquivo( String title )
{
	// This constructor skips initialize, so the frame has no content pane and no listeners.
	super( title );
}
private void connEtoC1( ActionEvent event )
{
	try
	{
		this.cSIButton1_ActionPerformed( event );
	}
	catch( java.lang.Throwable ivjExc )
	{
		handleException( ivjExc );
	}
}
private void connEtoC2( ActionEvent event )
{
	try
	{
		this.cSIButton11_ActionPerformed( event );
	}
	catch( java.lang.Throwable ivjExc )
	{
		handleException( ivjExc );
	}
}
public void cSIButton1_ActionPerformed( ActionEvent actionEvent )
{
	CadastroTelaPDV cadastro = null;
	try
	{
		CADBancoConfComponente banco = new CADBancoConfComponente();
		cadastro = new CadastroTelaPDV(new CADTelas(banco));
		// Each lookup appends to v and nomes together, keeping their indexes aligned; the order of
		// these twelve keys is the order of the screens in the file.
		banco.beginTransaction(7);
		TelaPDV t = cadastro.busca(new ChaveTela("plano"));
		v.add(t.getConjuntoComponentes());
		nomes.add(t.getNome());
		t = cadastro.busca(new ChaveTela("planoAVista"));
		v.add(t.getConjuntoComponentes());
		nomes.add(t.getNome());
		t = cadastro.busca(new ChaveTela("operacao"));
		v.add(t.getConjuntoComponentes());
		nomes.add(t.getNome());
		t = cadastro.busca(new ChaveTela("recebimento"));
		v.add(t.getConjuntoComponentes());
		nomes.add(t.getNome());
		t = cadastro.busca(new ChaveTela("subTotal"));
		v.add(t.getConjuntoComponentes());
		nomes.add(t.getNome());
		t = cadastro.busca(new ChaveTela("trocoReceb"));
		v.add(t.getConjuntoComponentes());
		nomes.add(t.getNome());
		t = cadastro.busca(new ChaveTela("consultaItem"));
		v.add(t.getConjuntoComponentes());
		nomes.add(t.getNome());
		t = cadastro.busca(new ChaveTela("planoPorFaixa"));
		v.add(t.getConjuntoComponentes());
		nomes.add(t.getNome());
		t = cadastro.busca(new ChaveTela("confReceb"));
		v.add(t.getConjuntoComponentes());
		nomes.add(t.getNome());
		t = cadastro.busca(new ChaveTela("vendaItem"));
		v.add(t.getConjuntoComponentes());
		nomes.add(t.getNome());
		t = cadastro.busca(new ChaveTela("escPlansRecs"));
		v.add(t.getConjuntoComponentes());
		nomes.add(t.getNome());
		t = cadastro.busca(new ChaveTela("totalizacao"));
		v.add(t.getConjuntoComponentes());
		nomes.add(t.getNome());
		// The commit comes before the file is written, so a failure while writing still leaves the
		// transaction committed.
		banco.commitTransaction();
		// v is written before nomes; import reads them back in that same order.
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getCSIText1().getText()));
		out.writeObject(v);
		out.writeObject(nomes);
		out.close();
	}
	catch( Exception e )
	{
		// Any failure in a lookup, the commit or the file write logs and ends the JVM.
		CSIDebug.println( new StringBuffer( "Erro gravando a tela no bd" ).append( e.getMessage() ).toString() );
		e.printStackTrace();
		System.exit( 0 );
	}
}
public void cSIButton11_ActionPerformed( ActionEvent actionEvent )
{
	try
	{
		ObjectInputStream in = new ObjectInputStream( new FileInputStream( getCSIText1().getText() ) );
		try
		{
			// The casts assume a file written by export. If the file ends after v, EOF is printed
			// and nomes keeps its earlier contents; if it ends before v, both vectors keep what
			// they held before.
			v = ( CSIVector )in.readObject();
			nomes = ( CSIVector )in.readObject();
		}
		catch( EOFException e )
		{
			e.printStackTrace();
		}
		in.close();
		System.out.println( "Leu do arquivo serial" );

		CADBancoConfComponente banco = new CADBancoConfComponente();
		CadastroTelaPDV cadastro = new CadastroTelaPDV(new CADTelas(banco));
		banco.beginTransaction(7);
		// The loop is driven by v.size(), so nomes needs at least as many entries; otherwise
		// elementAt throws, commit is skipped and the catch below only prints the trace.
		for( int i = 0; i < v.size(); i++ )
		{
			TelaPDV tela = new TelaPDV();
			// Name and description both come from the same entry of nomes.
			tela.setNome( ( String )nomes.elementAt( i ) );
			tela.setDescricao( ( String )nomes.elementAt( i ) );
			tela.setConjuntoComponentes( ( ConjuntoComponent )v.elementAt( i ) );
			System.out.println( new StringBuffer( "Incluindo no bd a tela:" ).append( tela.getNome() ).toString() );
			cadastro.inclui( tela );
		}
		// Commit runs only after every screen is inserted; any exception before it skips the
		// commit without ending the JVM, unlike export.
		banco.commitTransaction();
	}
	catch( Exception e )
	{
		e.printStackTrace();
	}
}
/**
 * Return the CSIButton1 property value.
 * @return CSIButton
 */
private CSIButton getCSIButton1()
{
	if( ivjCSIButton1 == null )
	{
		try
		{
			ivjCSIButton1 = new CSIButton();
			ivjCSIButton1.setName( "CSIButton1" );
			ivjCSIButton1.setToolTipText( "Inserir tela na base" );
			ivjCSIButton1.setText( "Inserir da base para o arquivo" );
			ivjCSIButton1.setBounds( 16, 89, 224, 23 );
		}
		catch( java.lang.Throwable ivjExc )
		{
			handleException( ivjExc );
		}
	}
	return ivjCSIButton1;
}
private CSIButton getCSIButton11() {
	if (ivjCSIButton11 == null) {
		try {
			ivjCSIButton11 = new CSIButton();
			ivjCSIButton11.setName("CSIButton11");
			ivjCSIButton11.setToolTipText("Inserir tela na base");
			ivjCSIButton11.setText("Inserir do arquivo para a base");
			ivjCSIButton11.setBounds(17, 122, 224, 23);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIButton11;
}
/**
 * Return the CSIFrameContentPane property value.
 * @return javax.swing.JPanel
 */
private JPanel getCSIFrameContentPane()
{
	if( ivjCSIFrameContentPane == null )
	{
		try
		{
			ivjCSIFrameContentPane = new JPanel();
			ivjCSIFrameContentPane.setName( "CSIFrameContentPane" );
			ivjCSIFrameContentPane.setLayout( null );
			getCSIFrameContentPane().add( getCSILabel1(), getCSILabel1().getName() );
			getCSIFrameContentPane().add( getCSIButton1(), getCSIButton1().getName() );
			getCSIFrameContentPane().add( getCSIText1(), getCSIText1().getName() );
			getCSIFrameContentPane().add(getCSIButton11(), getCSIButton11().getName());
		}
		catch( java.lang.Throwable ivjExc )
		{
			handleException( ivjExc );
		}
	}
	return ivjCSIFrameContentPane;
}
/**
 * Return the CSILabel1 property value.
 * @return CSILabel
 */
private CSILabel getCSILabel1()
{
	if( ivjCSILabel1 == null )
	{
		try
		{
			ivjCSILabel1 = new CSILabel();
			ivjCSILabel1.setName( "CSILabel1" );
			ivjCSILabel1.setText( "Nome do arquivo serializado:" );
			ivjCSILabel1.setBounds( 19, 37, 230, 20 );
		}
		catch( java.lang.Throwable ivjExc )
		{
			handleException( ivjExc );
		}
	}
	return ivjCSILabel1;
}
/**
 * Return the CSIText1 property value.
 * @return javax.swing.JTextField
 */
private JTextField getCSIText1()
{
	if( ivjCSIText1 == null )
	{
		try
		{
			ivjCSIText1 = new JTextField();
			ivjCSIText1.setName( "CSIText1" );
			ivjCSIText1.setBounds( 19, 59, 391, 19 );
		}
		catch( java.lang.Throwable ivjExc )
		{
			handleException( ivjExc );
		}
	}
	return ivjCSIText1;
}
/**
 * The exception parameter is not used.
 */
private void handleException( java.lang.Throwable exception )
{
}
/**
 * Registers the event handlers.
 */
private void initConnections() throws Exception
{
	getCSIButton11().addActionListener(ivjEventHandler);
	getCSIButton1().addActionListener(ivjEventHandler);
}
/**
 * Initialize the class.
 */
private void initialize()
{
	try
	{
		setName( "TransformadorTela" );
		setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );
		setSize( 419, 168 );
		// Building the content pane creates both buttons, so initConnections afterwards registers
		// the listener on those same instances.
		setContentPane( getCSIFrameContentPane() );
		initConnections();
	}
	catch( java.lang.Throwable ivjExc )
	{
		handleException( ivjExc );
	}
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main( java.lang.String[] args )
{
	try
	{
		TransformadorTelaArquivo aTransformadorTela;
		aTransformadorTela = new TransformadorTelaArquivo();
		aTransformadorTela.addWindowListener( new WindowAdapter()
		{
			public void windowClosing( WindowEvent e )
			{
				System.exit( 0 );
			};
		} );
		aTransformadorTela.setVisible( true );
	}
	catch( Throwable exception )
	{
		System.err.println( "Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIFrame" );
		exception.printStackTrace( System.out );
	}
}
/**
 * Keeps only the last object read before EOFException, so several arrays in the file return the
 * final one and an empty stream returns null. Errors other than EOF propagate to the caller.
 */
public Component[] recuperaListaComponentes( String nomeArquivo ) throws IOException, ClassNotFoundException
{
	Component[] componentes = null;
	boolean crtEOF = true;
	ObjectInputStream in = new ObjectInputStream( new FileInputStream( nomeArquivo ) );
	while( crtEOF )
	{
		try
		{
			componentes = ( Component[] )in.readObject();
		}
		catch( EOFException e )
		{
			in.close();
			crtEOF = false;
		}
	}
	return componentes;
}
}
