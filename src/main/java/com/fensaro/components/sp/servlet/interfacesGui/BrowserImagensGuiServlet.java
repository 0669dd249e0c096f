package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.services.comm.interfacesMainServer.ClienteBrowserImagens;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoP2k;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet that reads an operation name and its string arguments as serialized Java objects and
 * answers in the same form. Each answer is a boolean flag followed by either the result or the
 * exception.
 */
public class BrowserImagensGuiServlet extends HttpServlet {
    private ClienteBrowserImagens clienteBrowserImagens;

    /**
     * Busca nomes das imagens do componente.
     * 
     * @param in
     *            é o canal de entrada.
     * @param out
     *            é o canal de saída.
     */
    private void buscaNomesImagens(ObjectInputStream in, ObjectOutputStream out) {

        ExcecaoP2k excecaoOcorrida = null;
        String resultado[] = null;

        try {

            // The session id selects which client object serves this request. It is stored in a
            // shared field, so concurrent requests overwrite one another's reference.
            String idSessao = (String) in.readObject();

            // Pega o cliente referente à sessão recebida.
            clienteBrowserImagens = InstanciadorServletCliente.getInstancia()
                    .getParametros(idSessao)
                    .getClienteBrowserImagens();

            resultado = clienteBrowserImagens.buscaNomesImagens();
        } catch (ExcecaoComunicacaoComServidor ExcCom) {
            excecaoOcorrida = ExcCom;
        } catch (ClassNotFoundException e) {
            excecaoOcorrida = new ExcecaoComunicacaoComServidor();
        } catch (IOException e) {
            // An IOException while reading leaves excecaoOcorrida null, so the client still
            // receives false followed by a null result.
            e.printStackTrace();
        }
        try {
            //  Devolve o resultado para o cliente.
            if (excecaoOcorrida == null) {
                // The flag written first tells the reader what comes next: false means the result,
                // true means a serialized ExcecaoP2k.
                out.writeBoolean(false); // Exceção negativa.
                out.writeObject(resultado);
            } else {
                out.writeBoolean(true); // Exceção positiva.
                out.writeObject(excecaoOcorrida);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
      * Redireciona as requisições GET para doPost.
      */
    public void doGet(HttpServletRequest pedido, HttpServletResponse resposta) {
        doPost(pedido, resposta);
    }

    /**
     * Abre o canal de entrada aceitando apenas textos (String).
     */
    private ObjectInputStream abreCanalEntrada(InputStream entrada) throws IOException {
        // Only java.lang.String may be deserialized from the request. Any other class in the
        // stream fails with InvalidClassException before it is loaded, so every argument the
        // client sends must be a String.
        return new ObjectInputStream(entrada) {
            protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                if (!String.class.getName().equals(desc.getName())) {
                    throw new InvalidClassException(desc.getName(), "classe não esperada");
                }
                return super.resolveClass(desc);
            }
        };
    }
    /**
     * Atende às requisições do cliente e chama o método solicitado na classe responsável. Parâmetros recebidos do
     * cliente #1 = Nome do serviço solicitado. #2 = Objetos adicionais necessários para o serviço.
     * 
     * @param pedido
     *            é o canal de entrada.
     * @param resposta
     *            é o canal de saída.
     */
    public void doPost(HttpServletRequest pedido, HttpServletResponse resposta) {
        try {
            ObjectInputStream in = abreCanalEntrada(pedido.getInputStream());
            ObjectOutputStream out = new ObjectOutputStream(resposta.getOutputStream());
            // An unknown operation name writes nothing after the stream header, and the client
            // then reads an empty response.
            String operacao = (String) in.readObject();
            if (operacao.equals("buscaNomesImagens")) {
                buscaNomesImagens(in, out);
            }

            // Read and parse failures are swallowed, so the client sees a truncated or empty
            // stream rather than an error.
            in.close();
            out.close();
        } catch (IOException ex) {
        } catch (ClassNotFoundException ex) {
        }
    }
}
