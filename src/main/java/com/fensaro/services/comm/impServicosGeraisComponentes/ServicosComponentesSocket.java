/*
 * Offers the component operations over a plain socket server instead of RMI. The superclass is
 * built from the port, backlog and timeout in the ConfComunicacao. switchOperacao maps operation
 * codes 1 to 6 onto the interface methods and returns their result, or null for the void
 * operations and unknown codes. Configuration, journal and received objects go through
 * threadComponente, which is set only by the IntRecepcaoObjetos constructor.
 */
package com.fensaro.services.comm.impServicosGeraisComponentes;

import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.ExcecaoComponenteInvalido;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.tiposGerais.IntObjetoTransmissivel;
import com.fensaro.services.comm.IntRecepcaoObjetos;
import com.fensaro.services.comm.servicosGeraisComponentes.IntConstantesServicosComponentes;
import com.fensaro.services.comm.servicosGeraisComponentes.IntServicosComponentes;
import com.fensaro.services.comm.sockets.AbstractSocketServer;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.manager.Jornal;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.ObjectInputStream;

public class ServicosComponentesSocket extends AbstractSocketServer
	implements
		IntServicosComponentes,
		IntConstantesServicosComponentes {
	protected IntRecepcaoObjetos threadComponente;
	
	public ServicosComponentesSocket(ConfComponente conf) throws java.io.IOException{
		// Port, backlog and timeout are all taken from the component's ConfComunicacao.
		super(conf.getConfComunicacao().getPortaComponente(),conf.getConfComunicacao().getBackLog(), conf.getConfComunicacao().getTimeout(),true);
	}
	
	public ServicosComponentesSocket(IntRecepcaoObjetos t) throws Exception, ExcecaoComponenteInvalido {
		// Builds the server from the thread's own configuration, then keeps the thread for later
		// delegation.
		this(t.getConfComponente());
		if(t == null)
			throw new ExcecaoComponenteInvalido("ICCRN01");
		this.threadComponente = t;
	}
	public ConfComponente enviaConfiguracao(){
		return this.threadComponente.getConfComponente();
	}
	
	public Jornal enviaJornal() {
			// Aguarda ate 15 segundos antes de devolver o jornal
			synchronized(this)
			{
				try {
					// wait releases this object's monitor and can return early if another thread
					// calls notify on this object; after an interrupt the trace is printed and the
					// journal is still returned.
					this.wait(15000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}		 
			}

		return this.threadComponente.getJornal();
	}
	
	public Status enviaStatus() {
		try {
			// Always reports the same fixed state, whatever the component is doing; null is
			// returned if building the Status throws.
			return new Status(new Estado("FECHADO_PARCIAL"));
		} catch (Exception e) {
			return null;
		}
	}


	/**
	 * Starts a test server on port 3001 with backlog 100 and a 10000 timeout, then shuts it down
	 * at once through finalizaServico.
	 */
	public static void main(String[] args) {
		try {
			ConfComponente conf = new ConfComponente();
			ConfComunicacao confCom = new ConfComunicacao();
			confCom.setPortaComponente(3001);
			confCom.setBackLog(100);
			confCom.setTimeout(10000);
			conf.setConfComunicacao(confCom);
			
			ServicosComponentesSocket s = new ServicosComponentesSocket(conf);
			System.out.println("Server UP and running");
			s.finalizaServico();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void recebeObjetoTransmissivel(IntObjetoTransmissivel obj) {
		// A null object is ignored, and insertion failures are dropped without any trace.
		if(obj != null) {

			try {

				this.threadComponente.insereObjeto(obj);
				
			} catch(Exception e) {
			}
		}
	}

	/**
	 * For example, code 3 returns a Status, while codes 4 to 6 return null. Only code 6 reads from
	 * the stream, so the client must write the object right after that code. Unknown codes read
	 * nothing and return null.
	 */
	public Object switchOperacao(int operacao, ObjectInputStream objInputStream) throws ExcecaoNaoLocal, IOException, ClassNotFoundException {
		
		Object retorno = null;
		
		switch(operacao) {
			
			case 1:
				CSIDebug.println("ServicosComponenteSocket::switchOperacao::envia configuracao");
				retorno = this.enviaConfiguracao();
				
				break;
			case 2:
				CSIDebug.println("ServicosComponenteSocket::switchOperacao::envia jornal");
				retorno = this.enviaJornal();
				
				break;
				
			case 3:
				CSIDebug.println("ServicosComponenteSocket::switchOperacao::envia status");
				retorno = this.enviaStatus();
				
				break;
			case 4:
				CSIDebug.println("ServicosComponenteSocket::switchOperacao::finalizaServico");
				this.finalizaServico();
				
				break;
			case 5:
				CSIDebug.println("ServicosComponenteSocket::switchOperacao::inicializa");
				this.inicializa();
				
				break;
			case 6:
				CSIDebug.println("ServicosComponenteSocket::switchOperacao::recebe obj.");
				// The object is consumed from the stream; if it is not an IntObjetoTransmissivel,
				// the unchecked ClassCastException reaches the caller.
				this.recebeObjetoTransmissivel((IntObjetoTransmissivel) objInputStream.readObject());
				
				break;
			default:
				break;
		}
		
		return retorno;
	}
}
