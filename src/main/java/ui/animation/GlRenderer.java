/*
 * Draws one mesh as flat-coloured triangles with OpenGL ES 2.0, faded by a shared alpha value. The
 * GLSurfaceView calls onSurfaceCreated to load the mesh and link the shader program, then
 * onSurfaceChanged to set the viewport, projection and camera. After that it calls onDrawFrame on
 * every frame, which combines the matrices and feeds the vertex buffer, colour and alpha to the
 * program. Update listeners write alpha, and cancelAnimations ends the animators stored on this
 * renderer.
 */
package ui.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import data.MeshModel;

public final class GlRenderer implements GLSurfaceView.Renderer {
    public final Context context;
    public int colorLocation;
    public int program;
    public int alphaLocation;
    public int positionLocation;
    public int mvpLocation;
    public FloatBuffer vertexBuffer;
    public ValueAnimator toggleAnimator;
    public ValueAnimator idleAnimator;
    public final float[] modelMatrix = new float[16];
    public final float[] mvpMatrix = new float[16];
    public final float[] viewProjectionMatrix = new float[16];
    public final float[] projectionMatrix = new float[16];
    public final float[] viewMatrix = new float[16];
    public MeshModel model; // Contains the vertex data
    public float[] color = {0.92f, 0.92f, 0.92f}; // RGB color
    /**
     * Starts at zero, so the blended mesh stays invisible until an update listener raises it.
     */
    public float alpha = 0.00f;

    public GlRenderer(Context context) {
        this.context = context;
        // No rotation until an animator sets one.
        Matrix.setIdentityM(modelMatrix, 0);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glEnable(GLES20.GL_BLEND);  // Enable blending
        // Colour is mixed by the fragment's alpha, while the alpha channel written is the source
        // alpha unchanged.
        GLES20.glBlendFuncSeparate (GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ONE, GLES20.GL_ZERO);

        // Initialize the vertex buffer with the model
        model = new MeshModel(context, 21);
        // Four bytes per float, in a direct buffer with native byte order, which
        // glVertexAttribPointer reads from client memory.
        vertexBuffer = ByteBuffer.allocateDirect(model.vertices.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(model.vertices);
        // put leaves the position at the end of the data, so it is rewound before GL reads the
        // buffer.
        vertexBuffer.position(0);

        // Create shaders
        int vertexShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        String vsCode = "uniform mat4 uMVPMatrix;" +
                        "attribute vec4 vPosition;" +
                        "void main() {" +
                        "  gl_Position = uMVPMatrix * vPosition;" +
                        "}";
        GLES20.glShaderSource(vertexShader, vsCode);
        GLES20.glCompileShader(vertexShader);

        int fragmentShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        String fsCode = "precision mediump float;" +
                        "uniform vec3 vColor;" +
                        "uniform float u_alpha;" +
                        "void main() {" +
                        "gl_FragColor = vec4(vColor,u_alpha);" +
                        "}";
        GLES20.glShaderSource(fragmentShader, fsCode);
        GLES20.glCompileShader(fragmentShader);

        // Create program
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);

        // Get location of attributes and uniform
        positionLocation = GLES20.glGetAttribLocation(program, "vPosition");
        mvpLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        colorLocation = GLES20.glGetUniformLocation(program, "vColor");
        alphaLocation = GLES20.glGetUniformLocation(program, "u_alpha");
        GLES20.glEnable(GLES20.GL_BLEND);

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // For a 1080 by 1920 surface the ratio is 0.5625, so the frustum spans -0.5625 to 0.5625
        // across and -1 to 1 up, which keeps the mesh's proportions.
        float ratio = (float) width / height;
        Matrix.frustumM(projectionMatrix, 0, -ratio, ratio, -1, 1, 2, 10);
        // The eye sits at z = 3 looking toward z = -5, so a model at the origin is 3 units away,
        // between the near plane at 2 and the far plane at 10.
        Matrix.setLookAtM(viewMatrix, 0, 0, 0, 3, 0, 0, -5, 0.0f, 1.0f, 0.0f);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);  // Clear the screen

        // Prepare the transformation matrix
        Matrix.multiplyMM(viewProjectionMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
        // multiplyMM computes left times right, so the result is projection x view x model, and
        // the model transform acts on vertices first.
        Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);

        // Use program
        GLES20.glUseProgram(program);

        // Enable vertex array for position
        vertexBuffer.position(0);
        // Three floats per vertex, tightly packed with stride 0; GL reads from the buffer's
        // current position, which is why it is rewound every frame.
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);

        // Pass the color to the shader
        GLES20.glUniform3fv(colorLocation, 1, color, 0);
        GLES20.glUniform1f(alphaLocation, alpha);
        // Pass the transformation matrix to the shader
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvpMatrix, 0);

        // Draw the triangles
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, model.vertices.length / 3);

        // Disable vertex array
        GLES20.glDisableVertexAttribArray(positionLocation);
    }

    public void cancelAnimations() {
        // end jumps an animator to its final value and fires its end listeners; idleAnimator is
        // ended only while it is running.
        if (toggleAnimator != null) toggleAnimator.end();
        if (idleAnimator != null && idleAnimator.isRunning()) {
            idleAnimator.end();
        }
    }
}
