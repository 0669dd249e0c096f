/*
 * Rewrites the SENHA_CRIPTO column of USUARIO from the SENHA column of P2K_CAB_USUARIO, joining
 * the two tables on CODIGO_USUARIO over a JDBC connection set up from bdRelOracle.properties. Each
 * password is passed to Senha, the bytes from getSenhaCripto are turned into hex by ByteUtil, and
 * the result is written with one prepared update per user, followed by a single commit at the end.
 */
package com.fensaro.qg.padrao;

import com.fensaro.info.usuarios.Senha;
import com.fensaro.util.ByteUtil;
import com.fensaro.util.CSIDebug;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

public class QGAtualizaSenhaUsuario
{

    /**
     * Construtor da classe.
     */

    public QGAtualizaSenhaUsuario()
    {

    }

    public static void main(String[] args)
    {
        try
        {

            Properties p = new Properties();

            try
            {
                // A load failure is only logged; the properties then stay empty, so the driver
                // name is null, Class.forName throws and the run ends in the outer catch.
                p.load(new FileInputStream("bdRelOracle.properties"));
            }
            catch (Exception e)
            {
                CSIDebug.println("ERRO ao abrir arquivo bdRelOracle.properties ---> " + e);
            }

            String user, password, url, strDriver;
            user = p.getProperty("USUARIO");
            password = p.getProperty("PASSWORD");
            url = p.getProperty("URL_BANCO");
            strDriver = p.getProperty("NOME_CLASS_DRIVER");

            Class.forName(strDriver);
            Connection con = DriverManager.getConnection(url, user, password);

            // The inner join limits the run to codes present in both tables; a code found only in
            // USUARIO keeps its current SENHA_CRIPTO.
            String query = "SELECT P2K_CAB_USUARIO.CODIGO_USUARIO, P2K_CAB_USUARIO.NOME, P2K_CAB_USUARIO.SENHA "
                    + " FROM P2K_CAB_USUARIO,USUARIO "
                    + " WHERE P2K_CAB_USUARIO.CODIGO_USUARIO = USUARIO.CODIGO_USUARIO ";

            Statement st = con.createStatement();
            ResultSet rs = st.executeQuery(query);

            PreparedStatement pstmt = con
                    .prepareStatement("UPDATE USUARIO SET SENHA_CRIPTO = ? WHERE  CODIGO_USUARIO = ?");

            String nova;
            int codigo;
            String nome;
            String senha;

            try
            {

                while (rs.next())
                {
                    codigo = rs.getInt("CODIGO_USUARIO");
                    nome = rs.getString("NOME");
                    senha = rs.getString("SENHA");

                    // The old password is masked on the console; only the new hex value is
                    // printed.
                    System.out.println(codigo + " : " + nome + " : Antiga ****");

                    nova = "";
                    // A failure for one user is printed and the loop moves on; nova stays empty,
                    // so the console shows an empty new value for that user.
                    try
                    {
                        Senha newsenha = new Senha(senha);

                        nova = ByteUtil.byteArrayToHex(newsenha.getSenhaCripto());

                        // Parameter 1 is the new hex value and parameter 2 the user code, matching
                        // the placeholders in the update text; the order of the set calls does not
                        // matter.
                        pstmt.setInt(2, codigo);
                        pstmt.setString(1, nova);
                        pstmt.executeUpdate();

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    System.out.println(" : Nova " + nova);
                }

                con.commit();

            }
            catch (Exception e)
            {
                e.printStackTrace();
                con.rollback();
                rs.getStatement().close();
                pstmt.close();
                con.close();
            }

            rs.getStatement().close();
            pstmt.close();
            con.close();
        }
        catch (Exception e2)
        {
            e2.printStackTrace();
        }
    }

}
